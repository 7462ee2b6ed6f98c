/*
 * Tests RequestManager wired with the app's own module factories, the same ones dependency
 * injection uses, against the backend TestApp provides. setUp chains the factories: shared
 * preferences, the AccountManager built on them, an OkHttp client using the account manager and a
 * cache, Retrofit on that client, the server API, and finally RequestManager. Each test makes one
 * or more calls through a Result that records which callback ran, then checks the error kind, the
 * string resource id, the error text and the EventBus events seen by Events. The upload test also
 * records every progress report and the thread it came on.
 */
package com.ralvevex.app468.components.network;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.modules.AccountManagerModule;
import com.ralvevex.app468.components.modules.AccountManagerModule_ProvideAccountManagerFactory;
import com.ralvevex.app468.components.modules.AppModule;
import com.ralvevex.app468.components.modules.AppModule_ProvidesApplicationFactory;
import com.ralvevex.app468.components.modules.RequestManagerModule;
import com.ralvevex.app468.components.modules.RequestManagerModule_ProvidesRequestManagerFactory;
import com.ralvevex.app468.components.modules.RestModule;
import com.ralvevex.app468.components.modules.RestModule_ProvideGsonFactory;
import com.ralvevex.app468.components.modules.RestModule_ProvideOkHttpCacheFactory;
import com.ralvevex.app468.components.modules.RestModule_ProvideOkHttpClientFactory;
import com.ralvevex.app468.components.modules.RestModule_ProvideRetrofitFactory;
import com.ralvevex.app468.components.modules.ServerApiModule;
import com.ralvevex.app468.components.modules.ServerApiModule_ProvidesRalveVexApiFactory;
import com.ralvevex.app468.components.modules.SharedPreferencesModule;
import com.ralvevex.app468.components.modules.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import com.ralvevex.app468.models.account.Account;
import com.ralvevex.app468.models.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app468.models.event.bus.UnauthorizedReceivedEvent;
import com.ralvevex.app468.models.files.UploadedFileModel;
import com.ralvevex.app468.models.network.AccessTokenResponseModel;
import com.ralvevex.app468.models.settings.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's network rules, through RequestManager built by the app's own module factories against
 * the backend replacement: how each kind of failure reaches a ResponseSubscriber, the events it
 * posts, and upload progress.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /**
     * Files the tests write, such as backend seed data and the image to upload, go in a folder
     * JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private final Events mEvents = new Events();
    private AccountManager mAccountManager;
    private RequestManager mRequestManager;

    /**
     * Collects the two events RequestManager posts on the default EventBus; the bus needs public
     * methods annotated with Subscribe.
     */
    public static class Events {
        /**
         * A copy-on-write list lets an event be added while countOf is iterating, without a
         * ConcurrentModificationException.
         */
        final List<Object> mPosted = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onUnauthorized(UnauthorizedReceivedEvent event) {
            mPosted.add(event);
        }

        @Subscribe
        public void onShowBlockScreen(ShowBlockScreenEvent event) {
            mPosted.add(event);
        }
    }

    /**
     * Records the outcome of one call. Either callback sets mDone, so await returns on success and
     * on failure alike, and the fields of the other path stay null.
     */
    private static class Result<T> extends ResponseSubscriber<T> {
        T mValue;
        RetrofitException mError;
        Integer mErrorId;
        String mErrorMsg;
        boolean mDone;

        @Override
        public void onSuccess(T value) {
            mValue = value;
            mDone = true;
        }

        @Override
        public void onError(RetrofitException error, Integer errorId, String errorMsg) {
            mError = error;
            mErrorId = errorId;
            mErrorMsg = errorMsg;
            mDone = true;
        }

        /**
         * Blocks the test through TestApp.waitFor until a callback has run, and returns itself so
         * a value can be read in one expression.
         */
        Result<T> await() {
            TestApp.waitFor(() -> mDone);
            return this;
        }
    }

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
        final Application app = RuntimeEnvironment.getApplication();
        // The lambdas act as Providers: the client and the cache get the same AccountManager and
        // Application this test holds, so a token stored later reaches the requests.
        Provider<SharedPreferences> preferences = SharedPreferencesModule_ProvideSharedPreferencesFactory.create(
                new SharedPreferencesModule(), AppModule_ProvidesApplicationFactory.create(new AppModule(app)));
        mAccountManager = AccountManagerModule_ProvideAccountManagerFactory.create(new AccountManagerModule(), preferences).get();
        RestModule rest = new RestModule();
        Provider<okhttp3.OkHttpClient> client = RestModule_ProvideOkHttpClientFactory.create(rest,
                () -> mAccountManager, RestModule_ProvideOkHttpCacheFactory.create(rest, () -> app));
        Provider<retrofit2.Retrofit> retrofit = RestModule_ProvideRetrofitFactory.create(rest,
                RestModule_ProvideGsonFactory.create(rest), client);
        mRequestManager = RequestManagerModule_ProvidesRequestManagerFactory.create(new RequestManagerModule(),
                ServerApiModule_ProvidesRalveVexApiFactory.create(new ServerApiModule(), retrofit)).get();
        // Registered before each test and unregistered after it, so events from one test are not
        // counted in another and the subscriber is not registered twice.
        EventBus.getDefault().register(mEvents);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(mEvents);
        // Ends any call still running so its callback cannot land in the next test.
        mRequestManager.unSubscribeAll();
    }

    @Test
    public void unauthorizedCallPostsTheEventAndMapsToUnauthorized() {
        Result<Account> result = new Result<>();
        // No token has been stored, so the account request is sent without authorization.
        mRequestManager.getAccount(result);
        result.await();

        assertEquals(RetrofitException.Kind.HTTP, result.mError.getKind());
        assertEquals(Integer.valueOf(R.string.ERROR_USER_IS_UNAUTHORIZED), result.mErrorId);
        // Exactly one event: the 401 is reported once, not once per retry or per layer.
        assertEquals(1, countOf(UnauthorizedReceivedEvent.class));
    }

    @Test
    public void serverErrorCodeReachesOnErrorAsMessageAndString() {
        String email = "rm" + System.nanoTime() + "@example.com";
        Result<ResponseBody> first = new Result<>();
        // The first registration creates the account; only the second, with the same email, gets
        // the error code.
        mRequestManager.register(email, "secret123", first);
        first.await();
        Result<ResponseBody> second = new Result<>();
        mRequestManager.register(email, "secret123", second);
        second.await();

        // The server's code reaches onError both as the raw string and as the string resource with
        // the same name.
        assertEquals("ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS", second.mErrorMsg);
        assertEquals(Integer.valueOf(R.string.ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS), second.mErrorId);
        // A plain business error posts neither the unauthorized nor the block-screen event.
        assertTrue(mEvents.mPosted.isEmpty());
    }

    @Test
    public void internalServerErrorMapsToItsString() throws IOException {
        // A backend without its app config fails the call with its internal server error.
        File empty = mFolder.newFile("empty.json");
        // An empty JSON object is the seed data, so the backend has nothing to return as app
        // config.
        write(empty, "{}".getBytes("UTF-8"));
        final Result<AppConfig> result = new Result<>();
        TestApp.withBackend(empty, () -> {
            mRequestManager.getAppConfig(result);
            result.await();
        });

        assertEquals("ERROR_AN_INTERNAL_SERVER_ERROR", result.mErrorMsg);
        assertEquals(Integer.valueOf(R.string.ERROR_AN_INTERNAL_SERVER_ERROR), result.mErrorId);
    }

    @Test
    public void subscriptionCodeAlsoPostsTheBlockScreenEvent() throws IOException {
        File blocked = mFolder.newFile("blocked.json");
        // The seed sets the subscription state that the backend reports for an expired monthly
        // fee.
        write(blocked, "{\"subscriptionState\": \"ERROR_MONTHLY_FEE_IS_EXPIRED\"}".getBytes("UTF-8"));
        final Result<AppConfig> result = new Result<>();
        TestApp.withBackend(blocked, () -> {
            mRequestManager.getAppConfig(result);
            result.await();
        });

        assertEquals("ERROR_MONTHLY_FEE_IS_EXPIRED", result.mErrorMsg);
        assertEquals(Integer.valueOf(R.string.ERROR_MONTHLY_FEE_IS_EXPIRED), result.mErrorId);
        // A subscription error does everything the previous error case does and also posts one
        // block-screen event.
        assertEquals(1, countOf(ShowBlockScreenEvent.class));
    }

    @Test
    public void networkFailureMapsToNoNetwork() throws IOException {
        final Result<AppConfig> result = new Result<>();
        // A null seed makes the call fail at the network level, which the next assertions tell
        // from HTTP errors.
        TestApp.withBackend(null, () -> {
            mRequestManager.getAppConfig(result);
            result.await();
        });

        assertEquals(RetrofitException.Kind.NETWORK, result.mError.getKind());
        assertEquals(Integer.valueOf(R.string.ERROR_NO_NETWORK), result.mErrorId);
        // With no server reply there is no error code, so the message is null and only the
        // resource id is set.
        assertNull(result.mErrorMsg);
    }

    @Test
    public void uploadReportsProgressToHundredOnTheMainThread() throws IOException {
        String email = "up" + System.nanoTime() + "@example.com";
        Result<ResponseBody> registered = new Result<>();
        mRequestManager.register(email, "secret123", registered);
        registered.await();
        Result<AccessTokenResponseModel> login = new Result<>();
        mRequestManager.login(email, "secret123", login);
        // The login's access token is stored in the account manager, which the client reads, so
        // the upload is authorized.
        mAccountManager.storeToken(login.await().mValue.access_token);
        File image = mFolder.newFile("photo.png");
        // 300 KiB of zeros, large enough for the upload to report several steps of progress.
        write(image, new byte[300 * 1024]);

        final List<Integer> progress = new ArrayList<>();
        final List<Boolean> onMainThread = new ArrayList<>();
        // A one-element array holds the result, because the anonymous subscriber can only write
        // into a final local.
        final List<UploadedFileModel>[] uploaded = new List[1];
        mRequestManager.uploadImage(Uri.fromFile(image), new ProgressResponseSubscriber<List<UploadedFileModel>>() {
            @Override
            public void onProgress(int percent) {
                progress.add(percent);
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onSuccess(List<UploadedFileModel> files) {
                uploaded[0] = files;
            }

            @Override
            public void onError(RetrofitException e, Integer errorResId, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        // Waits for the success callback and for a final report of 100, which may arrive in either
        // order.
        TestApp.waitFor(() -> uploaded[0] != null && !progress.isEmpty() && progress.get(progress.size() - 1) == 100);

        assertNotNull(uploaded[0].get(0).fileName());
        // More than two reports with each one strictly above the one before: progress is reported
        // in steps, never repeated or going back.
        assertTrue(progress.size() > 2);
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) > progress.get(i - 1));
        }
        // Every report came on the main looper, so a callback may touch views directly.
        assertFalse(onMainThread.contains(false));
    }

    /**
     * Counts the posted events that are instances of the given class or of a subclass.
     */
    private int countOf(Class<?> type) {
        int count = 0;
        for (Object event : mEvents.mPosted) {
            count += type.isInstance(event) ? 1 : 0;
        }
        return count;
    }

    private static void write(File file, byte[] bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
    }
}
