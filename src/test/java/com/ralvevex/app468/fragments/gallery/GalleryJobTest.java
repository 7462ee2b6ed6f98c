/*
 * Runs the photo gallery screens against the backend that TestApp starts, and compares what the
 * pager shows with the photo counts read straight from the backend. openPhoto() goes from the
 * drawer to the first album and then to its second grid cell, and waitForScreen() polls the
 * fragment container until the wanted fragment has a view. whileTheBackendIsSilent() holds a
 * socket on the backend's port that never answers, so a test can make a request wait and then fail
 * it at a chosen moment by closing the socket. swipeToTheNextPhoto() sends a synthetic drag and
 * redraws the screen until the next photo's like icon shows. backendPhoto() finds a photo by id in
 * the album's file list.
 */
package com.ralvevex.app468.fragments.gallery;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.fragments.account.MyAccountFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo gallery, from the drawer: albums, an album's grid, and the pager over its photos with
 * likes and shares, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryJobTest {

    /**
     * Seed album "Our studio" (id 1); its second photo has id 2.
     */
    private static final int ALBUM_ID = 1;
    /**
     * Zero-based grid position: 1 is the second cell of the album's grid.
     */
    private static final int PHOTO_POSITION = 1;
    /**
     * The photo swiped to next is read as PHOTO_ID + 1, so the tests rely on the following photo
     * in the album having id 3.
     */
    private static final int PHOTO_ID = 2;

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void likingAPhotoCountsOnTheBackend() throws IOException {
        MenuActivity activity = TestApp.startApp();
        // Signs up with a fresh address each run, so this user has never liked the photo and the
        // like adds exactly one.
        logInAsNewUser(activity);
        // The count is read before the pager opens, so the expected value is the before count plus
        // one.
        final int likesBefore = backendPhoto().get("amountOfLikes").getAsInt();

        final GalleryItemPagerFragment pager = openPhoto(activity);
        pager.getView().findViewById(R.id.like_button).performClick();

        // Polls the backend until the like is counted, then checks that the on-screen label shows
        // the same number.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                return backendPhoto().get("amountOfLikes").getAsInt() == likesBefore + 1;
            }
        });
        assertEquals(String.valueOf(likesBefore + 1), likesCount(pager));
    }

    @Test
    public void aLikeThatFailsIsTakenBack() {
        final MenuActivity activity = TestApp.startApp();
        GalleryItemPagerFragment pager = openPhoto(activity);
        String likesBefore = likesCount(pager);

        // Nobody is logged in: the backend answers 401 and the app asks for a login.
        pager.getView().findViewById(R.id.like_button).performClick();
        // The failed like sends the app to the account screen; going back returns to the pager,
        // which is looked up again because the fragment may be a new instance.
        waitForScreen(activity, MyAccountFragment.class);
        activity.onBackPressed();
        pager = (GalleryItemPagerFragment) waitForScreen(activity, GalleryItemPagerFragment.class);

        assertEquals(likesBefore, likesCount(pager));
        ImageView likeButton = (ImageView) pager.getView().findViewById(R.id.like_button);
        // getCreatedFromResId() names the resource that the button's drawable was loaded from:
        // here the icon for a photo that is not liked.
        assertEquals(R.drawable.ic_gallery_white_like_normal,
                shadowOf(likeButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void thePhotoOverTheOpeningPagerHidesWhenTheTransitionEnds() {
        MenuActivity activity = TestApp.startApp();
        GalleryItemPagerFragment pager = openPhoto(activity);
        final View overlay = pager.getView().findViewById(R.id.gallery_photo);
        // The overlay shows right after opening; the wait below passes only once it turns GONE.
        assertEquals(View.VISIBLE, overlay.getVisibility());

        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return overlay.getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void swipingToAnotherPhotoShowsItsLikes() throws IOException {
        MenuActivity activity = TestApp.startApp();
        logInAsNewUser(activity);
        final GalleryItemPagerFragment pager = openPhoto(activity);
        pager.getView().findViewById(R.id.like_button).performClick();
        final ImageView likeButton = (ImageView) pager.getView().findViewById(R.id.like_button);
        // The pressed icon is already set right after the click, before the test swipes away.
        assertEquals(R.drawable.ic_gallery_like_pressed, shadowOf(likeButton.getDrawable()).getCreatedFromResId());
        // The next photo's count is read before swiping, so it can be compared with the label
        // afterwards.
        final int nextLikes = backendPhoto(PHOTO_ID + 1).get("amountOfLikes").getAsInt();

        swipeToTheNextPhoto(pager.getView(), likeButton);
        assertEquals(String.valueOf(nextLikes), likesCount(pager));
    }

    @Test
    public void sharingCountsOnTheBackendAndSharesThePhotoWithTheBrandWatermark() throws IOException {
        final MenuActivity activity = TestApp.startApp();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final int sharesBefore = backendPhoto().get("amountOfShares").getAsInt();
        GalleryItemPagerFragment pager = openPhoto(activity);
        // Clears earlier started activities, so getNextStartedActivity() below can only return
        // what the share starts.
        shadowOf(activity).clearNextStartedActivities();

        pager.getView().findViewById(R.id.share_button).performClick();

        final Intent[] chooser = new Intent[1];
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                // getNextStartedActivity() consumes the intent it returns, so the first one found
                // is kept; a later poll would return null and lose it.
                chooser[0] = chooser[0] != null ? chooser[0] : shadowOf(activity).getNextStartedActivity();
                return chooser[0] != null && backendPhoto().get("amountOfShares").getAsInt() == sharesBefore + 1;
            }
        });
        // The chooser carries the actual send intent in EXTRA_INTENT, and that intent carries the
        // file's Uri in EXTRA_STREAM.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Bitmap shared = BitmapFactory.decodeFile(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The photo is light blue; the brand watermark (white) sits in its bottom-left corner.
        assertEquals(Color.parseColor("#03A9F4"), shared.getPixel(shared.getWidth() / 2, shared.getHeight() / 2));
        // Samples the pixel at x 1 and at height minus 2, just inside the bottom-left corner,
        // where the watermark is expected.
        assertEquals(Color.WHITE, shared.getPixel(1, shared.getHeight() - 2));
    }

    @Test
    public void aLikeThatFailsAfterSwipingIsTakenBackFromItsOwnPhoto() throws IOException {
        MenuActivity activity = TestApp.startApp();
        final GalleryItemPagerFragment pager = openPhoto(activity);
        // Read while the real backend still answers, before the silent socket takes its port.
        final int nextLikes = backendPhoto(PHOTO_ID + 1).get("amountOfLikes").getAsInt();
        final ImageView likeButton = (ImageView) pager.getView().findViewById(R.id.like_button);

        // The like goes to the silent socket and stays pending while the pager moves to the next
        // photo, so the failure arrives after the swipe.
        whileTheBackendIsSilent(new SilentBackend() {
            @Override
            public void run(ServerSocket silent) throws IOException {
                pager.getView().findViewById(R.id.like_button).performClick();
                swipeToTheNextPhoto(pager.getView(), likeButton);

                // The like on the first photo fails only now, and the app says so.
                final int toasts = ShadowToast.shownToastCount();
                // Closing the socket ends the pending like request with an error; the wait then
                // needs one more toast than before.
                silent.close();
                TestApp.waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return ShadowToast.shownToastCount() > toasts;
                    }
                });
            }
        });

        // The failure must not touch the photo now shown: the label keeps the next photo's count
        // and its icon stays not liked.
        assertEquals(String.valueOf(nextLikes), likesCount(pager));
        assertEquals(R.drawable.ic_gallery_white_like_normal, shadowOf(likeButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void albumsStillLoadingWhenTheAppWentToTheBackgroundLoadWhenItComesBack() {
        // The controller is needed to pause, stop and restart the activity.
        final ActivityController<MenuActivity> app = TestApp.startAppController();

        whileTheBackendIsSilent(new SilentBackend() {
            @Override
            public void run(ServerSocket silent) throws IOException {
                TestApp.clickText(app.get().getWindow().getDecorView(), "Photo gallery");
                // The albums request is now pending on the silent socket; the activity is stopped
                // before the socket closes, so the request fails while the app is in the
                // background.
                waitForScreen(app.get(), GalleryAlbumsFragment.class);
                app.pause().stop();
                silent.close();
            }
        });
        TestApp.setSubscriptionPaid();
        // Restarting and resuming brings the app back; the albums list must then fill, which needs
        // a new request after the failed one.
        app.restart().resume();

        // The fragment is looked up again after the restart instead of reusing the earlier
        // reference.
        final RecyclerView albumList = (RecyclerView) waitForScreen(app.get(), GalleryAlbumsFragment.class)
                .getView().findViewById(R.id.recycler);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return albumList.getChildCount() > 0;
            }
        });
    }

    /**
     * Lets the body throw IOException, which Runnable.run cannot declare.
     */
    private interface SilentBackend {
        void run(ServerSocket silent) throws IOException;
    }

    /**
     * Runs the body with a server on the backend's port that takes connections but never answers,
     * so the app's requests wait until the body closes it.
     */
    private static void whileTheBackendIsSilent(final SilentBackend body) {
        // The port is taken from the URL that startBackend() returns, so the silent socket sits
        // where the app sends its requests.
        final int port = URI.create(TestApp.startBackend()).getPort();
        TestApp.withBackend(null, new Runnable() {
            @Override
            public void run() {
                try {
                    // Binding only works while nothing else listens on this port, so it has to
                    // happen inside the withBackend call.
                    ServerSocket silent = new ServerSocket(port);
                    try {
                        body.run(silent);
                    } finally {
                        // Closes the socket even when the body throws; closing a ServerSocket that
                        // the body already closed has no effect.
                        silent.close();
                    }
                } catch (IOException e) {
                    // Rethrown unchecked because Runnable.run cannot throw IOException.
                    throw new UncheckedIOException(e);
                }
            }
        });
    }

    /**
     * Swipes the pager on to the next photo, which is not liked, and waits until it shows.
     */
    private static void swipeToTheNextPhoto(final View screen, final ImageView likeButton) {
        // The bitmap matches the screen's size and is made once and reused on each poll; the
        // screen must already be laid out, since createBitmap() throws on a width or height of 0.
        final Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888));
        swipeLeft(screen.findViewById(R.id.view_pager));
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pager settles its scroll as it is drawn, and Robolectric's frames don't draw.
                screen.draw(canvas);
                // The swipe counts as done only once the icon shows the not-liked resource that
                // the next photo should have.
                return shadowOf(likeButton.getDrawable()).getCreatedFromResId() == R.drawable.ic_gallery_white_like_normal;
            }
        });
    }

    /**
     * Drawer "Photo gallery", the first album ("Our studio"), then its second photo.
     */
    private static GalleryItemPagerFragment openPhoto(MenuActivity activity) {
        // Drawer, then album list, then grid, then pager; each step waits for its screen and its
        // rows before the next click.
        TestApp.clickText(activity.getWindow().getDecorView(), "Photo gallery");
        Fragment albums = waitForScreen(activity, GalleryAlbumsFragment.class);
        final RecyclerView albumList = (RecyclerView) albums.getView().findViewById(R.id.recycler);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return albumList.getChildCount() > 0;
            }
        });
        albumList.getChildAt(0).findViewById(R.id.album_preview).performClick();
        Fragment items = waitForScreen(activity, GalleryItemsFragment.class);
        final RecyclerView grid = (RecyclerView) items.getView().findViewById(R.id.recycler);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than PHOTO_POSITION children, which means at least two, so that
                // getChildAt(PHOTO_POSITION) exists.
                return grid.getChildCount() > PHOTO_POSITION;
            }
        });
        grid.getChildAt(PHOTO_POSITION).performClick();
        return (GalleryItemPagerFragment) waitForScreen(activity, GalleryItemPagerFragment.class);
    }

    private static Fragment waitForScreen(final MenuActivity activity, final Class<? extends Fragment> screen) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                // A fragment can be current before onCreateView has run, so a view is required as
                // well as the right class.
                return screen.isInstance(current) && current.getView() != null;
            }
        });
        // Reads the container again after the wait, because the condition does not hand back the
        // fragment it found.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String likesCount(GalleryItemPagerFragment pager) {
        return ((TextView) pager.getView().findViewById(R.id.likes_count)).getText().toString();
    }

    private static void swipeLeft(View pager) {
        // The drag starts 10 px from the right edge at half height and makes ten moves of 25 px,
        // 10 ms apart, so it reaches x − 250 at start + 100 ms and lifts at start + 110 ms.
        long start = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        int x = pager.getWidth() - 10;
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x - i * 25, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x - 250, y, 0));
    }

    private static void logInAsNewUser(MenuActivity activity) throws IOException {
        // A nanoTime address is new on every run, so signUp() does not meet an existing account.
        String email = "gallery" + System.nanoTime() + "@example.com";
        TestApp.signUp(email, "secret123");
        TestApp.logIn(activity, email, "secret123");
    }

    private static JsonObject backendPhoto() throws IOException {
        return backendPhoto(PHOTO_ID);
    }

    /**
     * The photo as the backend now has it (likes and shares of everyone).
     */
    private static JsonObject backendPhoto(int id) throws IOException {
        // The path is appended to startBackend()'s string as it is, so that string must end with a
        // slash; the album id goes last.
        URL url = new URL(TestApp.startBackend() + "AlbumFiles/" + ALBUM_ID);
        InputStreamReader reader = new InputStreamReader(url.openStream(), "UTF-8");
        try {
            // Searches the album's whole array for the id; the first match is returned.
            for (JsonElement photo : new JsonParser().parse(reader).getAsJsonArray()) {
                if (photo.getAsJsonObject().get("id").getAsInt() == id) {
                    return photo.getAsJsonObject();
                }
            }
        } finally {
            // The reader is closed in finally, which covers the early return as well.
            reader.close();
        }
        // Reached only when no photo in the album has the id.
        throw new AssertionError("No photo " + id);
    }
}
