/*
 * Logging stubs whose methods take a tag and message and do nothing.
 */
package com.ralvevex.app468.views.tags;

class LogUtil {

    public static final String PREFIX = "[kaede]";

    public static void v(String TAG,String msg) {
    }

    public static void d(String TAG,String msg) {
    }
}
