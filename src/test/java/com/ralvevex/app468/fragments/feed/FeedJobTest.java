package com.ralvevex.app468.fragments.feed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.asynctasks.VideoCompressionAsyncTask;
import com.ralvevex.app468.video.processing.VideoTranscoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed job from the start screen: a logged-in user posts a text and sees it in the list,
 * which the feed reloads from the backend after the post; a picture or video picked for the
 * composer shows in its preview.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void postedTextShowsInTheFeed() {
        final MenuActivity activity = TestApp.startApp();
        TestApp.logIn(activity, "demo@example.com", "demo1234");
        final View list = activity.findViewById(R.id.recycler);
        // The timestamp keeps the text unique, so an earlier run's post can't satisfy the wait.
        final String text = "Fresh flowers are in, " + System.nanoTime();

        EditText composer = (EditText) activity.findViewById(R.id.comment_text);
        composer.setText(text);
        activity.findViewById(R.id.send_button).performClick();

        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.texts(list).contains(text);
            }
        });
        // After sending, the composer is emptied.
        assertEquals("", composer.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoPickedWhileTheFeedWasRecreatedShowsInThePreview() throws IOException {
        ActivityController<MenuActivity> app = startApp();
        // An app that answers the pick intent is registered before the click, so the intent has
        // somewhere to resolve to.
        offerPicker(app.get(), new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        app.get().findViewById(R.id.pick_gallery_photo_btn).performClick();
        // This pick request is kept so its result can be delivered after the screen is recreated.
        ShadowActivity.IntentForResult picker = shadowOf(app.get()).getNextStartedActivityForResult();

        // The system recreates the screen while the gallery is open.
        Bundle state = new Bundle();
        // The state is saved before destroy, as the system does, so the new instance is built from
        // it.
        app.pause().stop().saveInstanceState(state).destroy();
        // The new instance takes the same intent and the saved state, which restores its
        // fragments.
        app = Robolectric.buildActivity(MenuActivity.class, app.getIntent()).setup(state);
        File photo = File.createTempFile("picked", ".png");
        FileOutputStream out = new FileOutputStream(photo);
        // A real 40×30 PNG gives the preview something it can decode. NATIVE graphics mode makes
        // the encoding real.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The result reaches the new instance under the old request's intent.
        shadowOf(app.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals(View.VISIBLE, app.get().findViewById(R.id.comment_pic_container).getVisibility());
    }

    @Test
    public void aVideoRecordedIntoTheCameraFileShowsInThePreview() {
        ActivityController<MenuActivity> app = startApp();
        app.get().findViewById(R.id.pick_gallery_video_btn).performClick();
        Fragment feed = app.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // A camera given an output file answers the video pick (request 1) with no data. (Robolectric
        // can't start the chooser with a camera in it, so the answer goes to the feed directly.)
        feed.onActivityResult(1, Activity.RESULT_OK, null);

        assertEquals(View.VISIBLE, app.get().findViewById(R.id.comment_pic_container).getVisibility());
    }

    @Test
    public void aVideoWhoseTranscodingThrowsIsReportedAsAFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener record the outcome from inside.
        final String[] outcome = new String[1];
        // No path: the transcoding throws a NullPointerException, which has no message.
        new VideoCompressionAsyncTask(activity, null, new VideoTranscoder.TranscodeResultListener() {
            @Override
            public void onSuccess(String transcodedPath) {
                outcome[0] = "success";
            }

            @Override
            public void onFailure(String error) {
                outcome[0] = "failure";
            }
        }).execute();

        // execute() runs the task off the test thread, so the outcome arrives later.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcome[0] != null;
            }
        });
        assertEquals("failure", outcome[0]);
    }

    /**
     * The app as TestApp.startAppController starts it, with storage access granted.
     */
    private static ActivityController<MenuActivity> startApp() {
        ActivityController<MenuActivity> app = TestApp.startAppController();
        // The permission is granted on the application, so every activity of the app sees it,
        // including one recreated later.
        shadowOf(app.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return app;
    }

    /**
     * An app on the device that answers the picker's intent.
     */
    private static void offerPicker(Activity activity, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // The package and name are arbitrary. Only the match on the intent matters.
        info.activityInfo.packageName = "com.example.pictures";
        info.activityInfo.name = "Pick";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
