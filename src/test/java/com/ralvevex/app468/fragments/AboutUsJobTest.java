/*
 * Tests the About us screen, opened from the drawer, against the backend's seed details under
 * Robolectric's native graphics. openAboutUs waits until the last seed address is shown, then
 * returns the fragment in the main container. The tests check the texts and the order of the
 * timetable rows, that a refresh rebuilds the table without duplicates, and what a tap on the
 * email, a phone number, an address or the share button starts. They also check the map's markers
 * and camera and that a touch on the map keeps the scroll view from taking the gesture.
 */
package com.ralvevex.app468.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The about page, opened from the drawer, against the backend replacement's seed details.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutUsJobTest {

    /**
     * The last of the seed details to be laid out.
     */
    private static final String SEED_LAST_ADDRESS = "48 Harbour Road, Springfield";

    /**
     * Clicks the drawer entry, waits for the data to be laid out, and returns the fragment shown
     * in the main container.
     */
    private static AboutUsFragment openAboutUs(final MenuActivity activity) {
        TestApp.clickText(activity.getWindow().getDecorView(), "About us");
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.texts(activity.getWindow().getDecorView()).contains(SEED_LAST_ADDRESS);
            }
        });
        return (AboutUsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void showsTheDetailsTheBackendServes() {
        MenuActivity activity = TestApp.startApp();
        openAboutUs(activity);

        List<String> texts = TestApp.texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("A small studio for clothes, flowers and beauty. Visit us, book a visit or order online."));
        // Rows for working days only, each with hours and the lunch column; Sunday is a day off.
        String rows = String.join("|", texts);
        assertTrue(rows, rows.contains("Mon|09:00 - 18:00|13:00 - 14:00|Tue"));
        // Saturday has no lunch text, so its hours are followed directly by the "Days off" label
        // and then by Sunday.
        assertTrue(rows, rows.contains("Fri|09:00 - 21:00|13:00 - 14:00|Sat|10:00 - 15:00|Days off|Sun"));
        assertTrue(texts.contains("+1 555 0100"));
        assertTrue(texts.contains("+1 555 0101"));
        assertTrue(texts.contains("12 Main Street, Springfield"));
        assertTrue(texts.contains("hello@demo-studio.example"));
    }

    @Test
    public void refreshingKeepsOneRowPerWorkingDay() {
        MenuActivity activity = TestApp.startApp();
        AboutUsFragment fragment = openAboutUs(activity);
        final TableLayout table = (TableLayout) fragment.getView().findViewById(R.id.time_table);
        // Index 0 is the header row, so index 1 is Monday's row.
        final View mondayRow = table.getChildAt(1);

        fragment.onRefresh();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A different view at index 1 shows the table was rebuilt from the refreshed data,
                // not left as it was.
                return table.getChildAt(1) != mondayRow;
            }
        });

        // The header row and the six working days.
        assertEquals(7, table.getChildCount());
    }

    @Test
    public void theEmailTapWritesToIt() {
        MenuActivity activity = TestApp.startApp();
        openAboutUs(activity);
        // Clears the activities started while opening the app, so the next started activity is the
        // one this tap starts.
        shadowOf(activity).clearNextStartedActivities();

        TestApp.clickText(activity.getWindow().getDecorView(), "hello@demo-studio.example");

        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("hello@demo-studio.example", email.getData().getSchemeSpecificPart());
    }

    @Test
    public void aPhoneTapAsksForThePermissionThenCallsThatNumber() {
        MenuActivity activity = TestApp.startApp();
        openAboutUs(activity);

        TestApp.clickText(activity.getWindow().getDecorView(), "+1 555 0101");
        // The tap does not call at once: it asks for the call permission first.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Cleared after the request, so the next intent read is the one that follows the grant.
        shadowOf(activity).clearNextStartedActivities();

        // The permission is granted in the shadow application and the result delivered to the
        // activity by hand, as the system would after the user accepts.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number goes into the tel URI exactly as shown, spaces included.
        assertEquals("tel:+1 555 0101", call.getDataString());
    }

    @Test
    public void aLocationTapOpensMapsAtItsCoordinates() {
        MenuActivity activity = TestApp.startApp();
        openAboutUs(activity);
        shadowOf(activity).clearNextStartedActivities();

        TestApp.clickText(activity.getWindow().getDecorView(), SEED_LAST_ADDRESS);

        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The geo URI has the form geo:lat,lng with an optional query; the prefix is dropped, the
        // query is cut off and the rest is split at the comma.
        String[] latLng = maps.getDataString().replace("geo:", "").split("\\?")[0].split(",");
        assertEquals(40.7306, Double.parseDouble(latLng[0]), 1e-4);
        // These are the coordinates of the second location, the address that was tapped.
        assertEquals(-73.9866, Double.parseDouble(latLng[1]), 1e-4);
    }

    @Test
    public void theMapMarksEveryLocationAndCentresOnTheFirst() {
        MenuActivity activity = TestApp.startApp();
        AboutUsFragment fragment = openAboutUs(activity);
        // The map arrives through a callback, so a one-element array carries it out of the
        // anonymous class.
        final GoogleMap[] maps = new GoogleMap[1];
        ((ScrollableMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        maps[0] = googleMap;
                    }
                });
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return maps[0] != null;
            }
        });

        GoogleMap map = maps[0];
        assertEquals(2, map.getMarkers().size());
        // The marker at index 1 is the second location, at the same coordinates the address tap
        // opened.
        assertEquals(40.7306, map.getMarkers().get(1).getPosition().latitude, 1e-4);
        LatLng camera = map.getCameraPosition().target;
        // The camera is centred on the first location, whose coordinates differ from the second
        // marker's.
        assertEquals(40.7128, camera.latitude, 1e-4);
        assertEquals(-74.006, camera.longitude, 1e-4);
    }

    @Test
    public void touchingTheMapKeepsTheScrollViewFromTakingTheGesture() {
        MenuActivity activity = TestApp.startApp();
        AboutUsFragment fragment = openAboutUs(activity);
        ScrollView scrollView = (ScrollView) fragment.getView().findViewById(R.id.about_us_scroll);
        View map = fragment.getChildFragmentManager().findFragmentById(R.id.map).getView();
        // Before any touch the scroll view may still intercept touches, so the later assertion
        // shows the touch changed it.
        assertFalse(shadowOf(scrollView).getDisallowInterceptTouchEvent());

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough: the map asks its parents not to intercept touches as
        // soon as a gesture starts.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));

        assertTrue(shadowOf(scrollView).getDisallowInterceptTouchEvent());
    }

    @Test
    public void theToolbarShareSharesTheApp() {
        MenuActivity activity = TestApp.startApp();
        openAboutUs(activity);
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.share_app_button).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with a space and then the app's share URL.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + Configuration.SHARE_URL));
    }
}
