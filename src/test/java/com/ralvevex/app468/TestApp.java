package com.ralvevex.app468;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.activities.SplashActivity;
import com.ralvevex.stub.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Does the host's part for tests and the start command: the backend replacement on loopback with
 * the app's server setting pointed at it, and the app started as Android starts it.
 */
public final class TestApp {

    /**
     * The running backend, kept JVM-wide: test classes in other Robolectric sandboxes load their
     * own copy of this class, but share the one port of the app's server setting.
     */
    private static final String SERVER_KEY = "app468.backend.server";

    private TestApp() {
    }

    /**
     * One server per test run, on the port of the app's server setting (the build sets it before
     * the app reads it).
     */
    public static synchronized String startBackend() {
        // System properties are shared by the whole JVM, while each sandbox gets this class's
        // statics anew. So the check goes through the property, and a server started from another
        // sandbox is reused.
        if (System.getProperties().get(SERVER_KEY) == null) {
            startServer(null);
        }
        // This is the app's own URL, not the server's; the two only share the port.
        return Configuration.API_URL;
    }

    /**
     * Runs the body with the backend seeded from another data file on the same port (null: no
     * backend, the port closed), then starts the usual one again, its state back at the seed.
     */
    public static synchronized void withBackend(File dataFile, Runnable body) {
        // The old server is stopped first because the new one binds the same port.
        stopServer();
        if (dataFile != null) {
            startServer(dataFile);
        }
        try {
            body.run();
        } finally {
            // Runs even when the body fails, so the next test again finds the seed backend on the
            // port. The fresh server has the seed's state, so a paid state set earlier is gone.
            stopServer();
            startServer(null);
        }
    }

    /**
     * Sets the running backend's subscription paid, for a test that needs the app past the check;
     * the seed answers as an unpaid app, and withBackend starts the backend from a data file anew.
     */
    public static synchronized void setSubscriptionPaid() {
        startBackend();
        // The server may come from another sandbox's copy of BackendServer, where a cast would
        // fail, so it is called by method name.
        Object server = System.getProperties().get(SERVER_KEY);
        try {
            // The cast makes varargs pass one null argument. A bare null would be taken as no
            // argument array at all.
            server.getClass().getMethod("setSubscriptionState", String.class).invoke(server, (Object) null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void startServer(File dataFile) {
        // getPort gives -1 when the URL names no port, so the app's server setting must carry one.
        int port = URI.create(Configuration.API_URL).getPort();
        try {
            BackendServer server = dataFile != null ? BackendServer.start(port, dataFile) : BackendServer.start(port);
            System.getProperties().put(SERVER_KEY, server);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void stopServer() {
        // The key is cleared before stop is called, so a stopped server is never left under it.
        Object server = System.getProperties().remove(SERVER_KEY);
        if (server != null) {
            try {
                server.getClass().getMethod("stop").invoke(server);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the main looper, a frame at a time, until the condition holds (responses land on it).
     */
    public static void waitFor(Callable<Boolean> condition) {
        // The 15-second limit is wall-clock time, not the looper's clock.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("Timed out waiting");
                }
                // Each round moves the paused main looper 20 ms forward and runs what falls due.
                // The 10 ms of real sleep lets network threads post their answers.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The launcher activity, then the activity it opens once the app configuration has landed.
     */
    public static MenuActivity startApp() {
        return startAppController().get();
    }

    /**
     * As startApp, with the controller that takes the app to the background and back.
     */
    public static ActivityController<MenuActivity> startAppController() {
        startBackend();
        pauseFrames();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The splash finishes only after it has started the next activity, whose intent is
                // read below.
                return splash.isFinishing();
            }
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        // MenuActivity gets the splash's intent, with its extras, as Android would pass it.
        return Robolectric.buildActivity(MenuActivity.class, next).setup();
    }

    /**
     * Frames (and the app's endless spinner animations) then run only as waitFor advances the
     * clock; otherwise Robolectric's vsync advances it on every frame and idling never ends.
     * ButterKnife's click debounce is switched back on too: it is one static flag that a posted
     * runnable re-sets, which is lost with the looper of a test that ends right after a click, and
     * every @OnClick of later tests in the run would be ignored.
     */
    public static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so there is no receiver.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view is skipped along with its whole subtree. Texts come out depth-first, in
        // child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Taps the text as a user would, once it is there: the first view in the tree showing exactly
     * this text (the closed drawer's rows included), through its nearest clickable ancestor.
     */
    public static void clickText(final View root, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // findText does not check visibility, so rows of a closed drawer are found too.
                return findText(root, text) != null;
            }
        });
        View view = findText(root, text);
        // The text needs a clickable ancestor. Above the decor view the parent is not a View, and
        // the cast fails.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Logs in as a user does, through the drawer's account row and the login form, and returns
     * once the screen under it shows again and the app knows the user's id.
     */
    public static void logIn(final MenuActivity activity, String email, String password) {
        clickText(activity.getWindow().getDecorView(), activity.getString(R.string.MY_ACCOUNT));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.email_edit) != null;
            }
        });
        ((EditText) activity.findViewById(R.id.email_edit)).setText(email);
        ((EditText) activity.findViewById(R.id.password_edit)).setText(password);
        activity.findViewById(R.id.main_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed: the form can leave before the user id is known.
                return activity.findViewById(R.id.email_edit) == null && activity.provideLoggedUserId() != null;
            }
        });
    }

    /**
     * The list's row at the position, scrolled to and laid out.
     */
    public static View listRow(final RecyclerView list, final int position) {
        // scrollToPosition takes effect at the next layout, so the holder appears only after
        // waiting.
        list.scrollToPosition(position);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A new account on the backend, made as the sign-up form makes it.
     */
    public static void signUp(String email, String password) throws IOException {
        // Writing a body makes HttpURLConnection send a POST, since no method is set.
        HttpURLConnection register = (HttpURLConnection) new URL(startBackend() + "account/register").openConnection();
        register.setDoOutput(true);
        OutputStream out = register.getOutputStream();
        out.write(("email=" + URLEncoder.encode(email, "UTF-8") + "&Password=" + URLEncoder.encode(password, "UTF-8")
                + "&AppId=468").getBytes("UTF-8"));
        out.close();
        // Any other answer, an already existing account included, fails the sign-up.
        if (register.getResponseCode() != 200) {
            throw new IOException("Sign-up of " + email + " answered " + register.getResponseCode());
        }
    }

    /**
     * The view with this id that is on screen (screens that are only hidden keep theirs), or null.
     */
    public static View shownView(View view, int id) {
        // isShown holds only when this view and all its ancestors are visible.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownView(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Calls the backend as this user, with a bearer token from Token as the app gets one, to set
     * up what a test needs (e.g. another user's booking); returns the answer.
     */
    public static JsonElement callBackendAs(String email, String password, String method, String path, String json)
            throws IOException {
        String login = "username=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
                + "&grant_type=password&role=1&appId=468";
        // Only the Token call takes a form body; the calls made with its token send JSON.
        String token = request("POST", "Token", "application/x-www-form-urlencoded", login, null)
                .getAsJsonObject().get("access_token").getAsString();
        return request(method, path, "application/json", json, token);
    }

    private static JsonElement request(String method, String path, String type, String body, String token)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(startBackend() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", type);
        if (token != null) {
            connection.setRequestProperty("Authorization", "bearer " + token);
        }
        // Without a body nothing is written. With one, a GET goes out as a POST.
        if (body != null) {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException(method + " " + path + " answered " + connection.getResponseCode());
        }
        return new JsonParser().parse(new InputStreamReader(connection.getInputStream(), "UTF-8"));
    }

    /**
     * Taps a day in the booking calendar as a user does: pages the month pager on screen to the
     * day's month (page 0 is this month) and taps the day once the month's days have come.
     */
    public static void pickBookingDay(final View root, Calendar day) {
        Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // MONTH counts from 0. A January day of next year, seen in November, gives 12 + 0 - 10 =
        // page 2. Now is taken in GMT, but the day keeps its own zone.
        final int page = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12
                + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        // Month name and year on two lines, in the default locale; the page title must match this
        // exactly.
        final String month = String.format(Locale.getDefault(), "%1$tB\n%1$tY", day);
        final String dayText = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        // The schedule step may swap in a new calendar as it shows, so the pager is looked up anew.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = shownPager(root);
                // Set without animation, so the page attaches without waiting for a scroll. It is
                // set again each round, since a new pager may appear.
                if (pager != null && pager.getCurrentItem() != page) {
                    pager.setCurrentItem(page, false);
                }
                // ViewPager keeps only pages near the current one as children, in no page order,
                // so the month is found by its title.
                return pager != null && monthPage(pager, month) != null
                        && findText(monthPage(pager, month), dayText) != null;
            }
        });
        // The pager and page are looked up again after the wait, as either may have been replaced.
        clickText(monthPage(shownPager(root), month), dayText);
    }

    private static ViewPager shownPager(View view) {
        if (view instanceof ViewPager && view.isShown()) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = shownPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View monthPage(ViewPager pager, String month) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = (TextView) pager.getChildAt(i).findViewById(R.id.current_month);
            if (title != null && month.contentEquals(title.getText())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The activity's window, dimmed, with the dialog's window drawn over its middle.
     */
    public static void screenshot(Activity activity, Dialog dialog, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        View top = dialog.getWindow().getDecorView();
        // The picture takes the activity window's size; the dialog is assumed to sit in its
        // middle.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // dimAmount runs from 0 to 1, so 0.6 gives alpha round(153.0) = 153.
        canvas.drawColor(Color.argb(Math.round(255 * dialog.getWindow().getAttributes().dimAmount), 0, 0, 0));
        // A 1080-pixel window and a 900-pixel dialog put the dialog 90 pixels in from each side.
        canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
        top.draw(canvas);
        // Makes target/screenshots when it does not exist yet.
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
