/*
 * Starts the app with a paid subscription, finds the feed row showing the photo post's text and
 * clicks its share button. The test then answers the storage permission request by hand: it takes
 * the activity the request started, grants the permission on the shadow application, and delivers
 * the grant through onRequestPermissionsResult. Once another activity is started, its Intent must
 * carry under EXTRA_INTENT an ACTION_SEND with the post text and a file that BitmapFactory can
 * decode.
 */
package com.ralvevex.app468.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a photo post from the feed: it waits for the storage permission, then shares the
 * post's picture, downloaded and watermarked into a file, with the post's text. (Native graphics:
 * the legacy stand-in can't decode the file MediaStore.insertImage reads back.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareHelperTest {

    /**
     * Must equal a text the row shows, as TestApp.texts collects them.
     */
    private static final String PHOTO_POST = "Welcome to Demo Studio! New spring collection is in the shop.";

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void photoIsSharedAsAWatermarkedFileOnceStorageIsGranted() {
        final MenuActivity activity = TestApp.startApp();
        rowShowing(activity, PHOTO_POST).findViewById(R.id.share_button).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no storage permission asked", request);
        // Taken off the queue so that the later peek and get return the share Intent instead.
        shadowOf(activity).getNextStartedActivity(); // the permission prompt
        // Granted on the shadow as well as reported to the callback, so any later check of the
        // permission agrees with the delivered result.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The picture is downloaded and watermarked after the grant, so the test polls until an
        // activity is started.
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(PHOTO_POST, share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream uri is read as a file path, and decodeFile returns null for a file that is
        // not a decodable image.
        assertNotNull("shared file is no image", BitmapFactory.decodeFile(image.getPath()));
    }

    /**
     * Scrolls the feed to the row showing the text.
     */
    private static View rowShowing(MenuActivity activity, String text) {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        // Waits for the feed to load before scanning rows, which TestApp.listRow fetches one
        // position at a time.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = TestApp.listRow(list, i);
            if (TestApp.texts(row).contains(text)) {
                return row;
            }
        }
        // Reached only when no row contains the text, failing with the text in the message.
        throw new AssertionError("no row shows " + text);
    }
}
