package com.ralvevex.app468.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.view.ViewParent;
import android.widget.EditText;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Null counts as empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean equalsObjects(Object first, Object second) {
        // Null equals only null. Otherwise first's equals decides, so the argument order matters
        // for an asymmetric equals.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Two lists are equal when both are null, or when they have the same size and equal elements
     * in the same order.
     */
    public static boolean equalsObjectLists(List first, List second) {
        if (first == null || second == null) {
            // True only when both are null.
            return first == second;
        }
        if (first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            if (!equalsObjects(first.get(i), second.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatFullDate(Calendar calendar) {
        // Year-month-day, 24-hour time with seconds, then the short zone name taken from the
        // calendar's own time zone. Locale.US keeps ASCII digits.
        return String.format(Locale.US, "%1$tF %1$tT %1$tZ", calendar);
    }

    public static String formatFullDate(long timeMillis) {
        // A long is shown in the device's default time zone.
        return String.format(Locale.US, "%1$tF %1$tT %1$tZ", timeMillis);
    }

    /**
     * A file Uri gives its path; a content Uri is looked up in the media store. Null when the
     * path cannot be found.
     */
    public static String getRealImagePathFromURI(Context context, Uri uri) {
        // A Uri with no scheme is taken as a plain path. Otherwise the media store's DATA column
        // must exist, or getColumnIndexOrThrow throws.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        Logger.v(TAG, "getRealImagePathFromURI, " + uri + " -> " + path);
        return path;
    }

    /**
     * Colours the floating hint of the TextInputLayout that holds the edit text, if there is one.
     */
    public static void setInputTextLayoutColor(EditText editText, int color) {
        ViewParent parent = editText.getParent();
        // This walks up past wrapping layouts, since the edit text need not be a direct child.
        while (parent != null && !(parent instanceof TextInputLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((TextInputLayout) parent).setDefaultHintTextColor(ColorStateList.valueOf(color));
        }
    }

    /**
     * Writes the body to fileName in the app's first external files directory, where AppBrand
     * looks for its local files. Returns the file's path, or null if writing failed.
     */
    public static String writeResponseBodyToDisk(Context context, String fileName, ResponseBody body) {
        // Index 0 is the primary external storage. A file already there under fileName is
        // overwritten.
        File file = new File(ContextCompat.getExternalFilesDirs(context, null)[0], fileName);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            Logger.v(TAG, "writeResponseBodyToDisk, written " + file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.v(TAG, "ERROR: writeResponseBodyToDisk, " + e.getMessage());
            return null;
        } finally {
            closeQuietly(inputStream);
            // Both streams are closed whether or not the copy succeeded. A close error is only
            // logged, so the returned path stands.
            closeQuietly(outputStream);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.v(TAG, "closeQuietly, " + e.getMessage());
            }
        }
    }
}
