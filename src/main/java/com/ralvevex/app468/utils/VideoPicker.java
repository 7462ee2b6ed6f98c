/*
 * Builds a chooser for recording or picking a video and turns its result into a file path.
 * getPickVideoIntent must run first on the instance that reads the result, or its camera URI must
 * be passed to the second constructor. Without that URI, a camera that returns no data leaves
 * nothing to read, because the video exists only at that URI.
 */
package com.ralvevex.app468.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.ralvevex.app468.R;

import java.util.ArrayList;
import java.util.List;

import life.knowledge4.videotrimmer.utils.FileUtils;

public class VideoPicker {

    private static final String TAG = VideoPicker.class.getSimpleName();

    /**
     * Set by each getPickVideoIntent call, so a second call replaces the URI of an earlier pending
     * capture.
     */
    private Uri mCameraOutputUri;

    public VideoPicker() {
    }

    /**
     * Reads the result of a pick that another instance opened, e.g. before the screen was
     * re-created; cameraOutputUri is that instance's getCameraOutputUri().
     */
    public VideoPicker(Uri cameraOutputUri) {
        mCameraOutputUri = cameraOutputUri;
    }

    public Uri getCameraOutputUri() {
        return mCameraOutputUri;
    }

    public Intent getPickVideoIntent(Context context) {
        Intent chooserIntent = null;
        List<Intent> intentList = new ArrayList<>();
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15); // 15 seconds
        // A new timestamped file URI is made on each call, even when no app can handle the capture
        // intent.
        mCameraOutputUri = CameraStorageHelper.getVideoCameraFileUri();
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraOutputUri);
        intentList = IntentUtils.addIntentsToList(context, intentList, takeVideoIntent);
        Intent takeFromGalleryIntent = new Intent();
        takeFromGalleryIntent.setTypeAndNormalize("video/*");
        takeFromGalleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        takeFromGalleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        intentList = IntentUtils.addIntentsToList(context, intentList, takeFromGalleryIntent);
        // The last collected intent becomes the chooser's main target and the rest are offered as
        // initial intents. For example, a list holding a camera intent followed by a gallery
        // intent targets the gallery and lists the camera alongside it. An empty list leaves the
        // result null.
        if (intentList.size() > 0) {
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1),
                    context.getString(R.string.CHOOSE_OPTION));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        }
        return chooserIntent;
    }

    public String getCompressedVideoFromResult(Context context, int resultCode, Intent videoReturnedIntent) {
        Logger.v(TAG, "getCompressedVideoFromResult, resultCode " + resultCode);

        String videoPath = null;
        // Only on success is the returned data read; any other result code yields null. A camera
        // given an output file may return no data; the video is then in that file.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = videoReturnedIntent != null && videoReturnedIntent.getData() != null
                    ? videoReturnedIntent.getData() : mCameraOutputUri;
            Logger.v(TAG, "getCompressedVideoFromResult, uri " + uri);
            // FileUtils.getPath turns the URI into a path string, which is returned as is.
            videoPath = FileUtils.getPath(context, uri);
            Logger.v(TAG, "videoPath " + videoPath);
        }
        return videoPath;
    }
}
