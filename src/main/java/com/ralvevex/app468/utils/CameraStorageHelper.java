/*
 * Builds camera output file URIs under Configuration.PROJECT_CAMERA_DIR, named by the current
 * local time to the second, with IMG_ and .png for photos or VID_ and .mp4 for videos.
 */
package com.ralvevex.app468.utils;

import android.net.Uri;

import com.ralvevex.app468.Configuration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraStorageHelper {

    private static final int MEDIA_TYPE_IMAGE = 0;
    private static final int MEDIA_TYPE_VIDEO = 1;

    public static Uri getPhotoCameraFileUri() {
        return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_IMAGE));
    }

    public static Uri getVideoCameraFileUri() {
        return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_VIDEO));
    }

    private static File getOutputMediaFile(int type) {
        // Two calls in the same second get the same name and so the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        File mediaFile;
        switch (type) {
            case MEDIA_TYPE_IMAGE:
                mediaFile = new File(Configuration.PROJECT_CAMERA_DIR + "IMG_" + timeStamp + ".png");
                break;
            case MEDIA_TYPE_VIDEO:
                mediaFile = new File(Configuration.PROJECT_CAMERA_DIR + "VID_"+ timeStamp + ".mp4");
                break;
            default:
                // Only the two constants above are passed within this class, so this branch is not
                // reached.
                mediaFile = null;
                break;
        }
        return mediaFile;
    }
}
