package com.ralvevex.app468;

import android.graphics.Color;
import android.os.Environment;

import java.util.TimeZone;

/**
 * App-wide constants: time zones, file locations on external storage and the server addresses.
 */
public class Configuration {

    /**
     * Base address of the REST server, ending in "/". Set the system property app468.api.url to
     * point the app at another server; every upload URL below follows it.
     */
    public static final String API_URL = System.getProperty("app468.api.url", "https://appbackend.example/api/");
    /**
     * Built once from API_URL when the class loads, so the system property has to be set before
     * then.
     */
    public static final String UPLOADED_IMAGES_URL = API_URL + "uploads/images/";
    public static final String UPLOADED_VIDEOS_URL = API_URL + "uploads/videos/";

    public static final String SHARE_URL = "https://play.google.com/store/apps/details?id=com.ralvevex.app468";

    // Server times are GMT; the device zone is used only where the user's local time is shown.
    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
    /**
     * Captured when the class loads; a later change of the device's default zone does not reach
     * this field.
     */
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();

    public static final int INPUT_FLOATING_TITLE_COLOR = Color.GRAY;

    // MainApplication creates PROJECT_DIR and PROJECT_CAMERA_DIR on start.
    public static final String PROJECT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/App468/";
    /**
     * A subfolder of PROJECT_DIR, so mkdirs on it also creates PROJECT_DIR.
     */
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "Camera/";
    // Its existence means a picked user picture still waits for upload.
    public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "picked_user_pic.jpg";
    public static final String TRANSCODED_VIDEO_PATH = PROJECT_DIR + "transcoded_video.mp4";
    public static final String ROTATED_VIDEO_PATH = PROJECT_DIR + "rotated_video.mp4";
}
