package com.ralvevex.app468.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriHelper {

    private static final String TAG = UriHelper.class.getSimpleName();

    /**
     * A file Uri gives its path; a content Uri is looked up in the media store. Null when the
     * path cannot be found.
     */
    public static String contentUriToFilePath(Context context, Uri uri) {
        // A Uri with no scheme is taken as a plain path.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // The DATA column holds the file path. A provider without that column makes
        // getColumnIndexOrThrow throw IllegalArgumentException.
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        Logger.v(TAG, "contentUriToFilePath, " + uri + " -> " + path);
        return path;
    }
}
