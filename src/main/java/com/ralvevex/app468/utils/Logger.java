package com.ralvevex.app468.utils;

import android.os.Bundle;
import android.util.Log;

/**
 * The app's one logging entry point, at verbose level.
 */
public class Logger {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * Logs every key of the bundle with its value, one line each.
     */
    public static void dumpBundle(String tag, Bundle bundle) {
        if (bundle == null) {
            v(tag, "bundle: null");
            return;
        }
        for (String key : bundle.keySet()) {
            // bundle.get returns a value of any type, printed by its toString. A null value prints
            // as "null".
            v(tag, "bundle: " + key + " = " + bundle.get(key));
        }
    }
}
