/*
 * Sets a view's visibility after delay milliseconds by posting to the view's message queue; a null
 * view is ignored.
 */
package com.ralvevex.app468.utils;

import android.view.View;

public class ViewUtils {

    public static void setVisibilityDelayed(final View view, final int visibility, int delay) {
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                }
            }, delay);
        }
    }
}
