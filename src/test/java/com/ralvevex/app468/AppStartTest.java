/*
 * Each test starts the app from its launcher against the loopback backend through TestApp and
 * judges the result only by what the screens, dialogs, toasts and started intents show. setUp
 * marks the running backend's subscription paid, since its seed answers as an unpaid app. Tests
 * that need other data run inside TestApp.withBackend with a JSON file written by dataFile into
 * the rule's temporary folder; withBackend starts that backend from the file and afterwards brings
 * the usual one back at its seed state. The subscription block is checked at two points: on the
 * splash, before any menu exists, and later on a running MenuActivity.
 */
package com.ralvevex.app468;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.activities.SplashActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app468.fragments.feed.NewsFeedFragment;
import com.ralvevex.stub.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start from its launcher against the backend replacement, the splash's error path, and
 * the subscription block.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void startsOnTheFeedInTheBrandColourWithTheTemplatesDrawer() {
        final MenuActivity activity = TestApp.startApp();
        final Fragment feed = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(feed instanceof NewsFeedFragment);
        // The feed's items come from a backend response that lands on the main looper, so the test
        // waits for the adapter to fill.
        TestApp.waitFor(() -> ((RecyclerView) feed.getView().findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);

        int brandColor = activity.provideBrandColor();
        // A colour different from the default resource shows that the colour comes from somewhere
        // other than that fallback; the toolbar and status bar must both use it.
        assertNotEquals(ContextCompat.getColor(activity, R.color.default_brand_color), brandColor);
        assertEquals(brandColor, ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(brandColor, activity.getWindow().getStatusBarColor());

        ((DrawerLayout) activity.findViewById(R.id.menu_activity_root)).openDrawer(GravityCompat.START);
        // texts skips views that are not shown, so this wait ends only once the opened drawer's
        // rows are on screen.
        TestApp.waitFor(() -> TestApp.texts(activity.findViewById(R.id.drawer_container)).size() > 0);
        List<String> drawer = TestApp.texts(activity.findViewById(R.id.drawer_container));
        assertTrue(drawer.toString(), drawer.contains(activity.getString(R.string.SHOP)));
        assertTrue(drawer.toString(), drawer.contains(activity.getString(R.string.BOOKING_NOW)));
    }

    @Test
    public void drawerLeavesOutTheShopAndBookingWhenTheSettingsDo() throws IOException {
        // The default seed is read and only the two availability flags are changed, so the rest of
        // the configuration still lets the app get past the splash.
        JsonObject data = new JsonParser().parse(new String(
                Files.readAllBytes(new File(BackendServer.DEFAULT_DATA).toPath()), "UTF-8")).getAsJsonObject();
        JsonObject settings = data.getAsJsonObject("appConfig").getAsJsonObject("settings");
        settings.addProperty("isShopAvailable", false);
        settings.addProperty("isBookingAvailable", false);
        TestApp.withBackend(dataFile(data.toString()), () -> {
            // The backend was just started from this file, so the paid state set in setUp is gone
            // and must be set again before starting.
            TestApp.setSubscriptionPaid();
            final MenuActivity activity = TestApp.startApp();
            ((DrawerLayout) activity.findViewById(R.id.menu_activity_root)).openDrawer(GravityCompat.START);
            TestApp.waitFor(() -> TestApp.texts(activity.findViewById(R.id.drawer_container)).size() > 0);
            List<String> drawer = TestApp.texts(activity.findViewById(R.id.drawer_container));

            // The gallery row is still expected, which shows the drawer was filled and only the
            // shop and booking rows were left out.
            assertTrue(drawer.toString(), drawer.contains(activity.getString(R.string.PHOTO_GALLERY)));
            assertFalse(drawer.toString(), drawer.contains(activity.getString(R.string.SHOP)));
            assertFalse(drawer.toString(), drawer.contains(activity.getString(R.string.BOOKING_NOW)));
        });
    }

    @Test
    public void splashShowsTheErrorAndTheBlockScreenWhenTheSubscriptionIsOver() throws IOException {
        TestApp.withBackend(blockedData("ERROR_TRIAL_PERIOD_IS_EXPIRED"), () -> {
            TestApp.pauseFrames();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

            assertEquals(splash.getString(R.string.ERROR_TRIAL_PERIOD_IS_EXPIRED), ShadowToast.getTextOfLatestToast());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(splash.getString(R.string.APP_IS_BLOCKED),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // While the block dialog shows, the splash neither finishes nor opens the next
            // activity; only the dialog's positive button ends it.
            assertFalse(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());

            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestApp.waitFor(splash::isFinishing);
        });
    }

    @Test
    public void subscriptionBlockShowsADialogThatOnlyClosesTheApp() throws IOException {
        // The app starts with the paid backend, and only the feed request made inside the body
        // meets the block.
        final MenuActivity activity = TestApp.startApp();
        TestApp.withBackend(blockedData("ERROR_APPLICATION_IS_STOPPED"), () -> {
            activity.navigateToFeed();
            TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        });
        // withBackend has already restored the usual backend here, and the dialog shown during the
        // body is still the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.APP_IS_BLOCKED),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // A back press leaves the dialog showing, so the positive button is the only way out, and
        // it finishes the activity.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(activity::isFinishing);
    }

    private File blockedData(String subscriptionState) throws IOException {
        // For example, ERROR_APPLICATION_IS_STOPPED gives {"subscriptionState":
        // "ERROR_APPLICATION_IS_STOPPED"}; the file holds no other data.
        return dataFile("{\"subscriptionState\": \"" + subscriptionState + "\"}");
    }

    private File dataFile(String json) throws IOException {
        // Each call gets a new, uniquely named file, and the TemporaryFolder rule deletes it after
        // the test.
        File data = mFolder.newFile();
        FileOutputStream out = new FileOutputStream(data);
        out.write(json.getBytes("UTF-8"));
        out.close();
        return data;
    }
}
