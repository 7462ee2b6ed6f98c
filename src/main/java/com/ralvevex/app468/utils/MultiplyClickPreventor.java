package com.ralvevex.app468.utils;

import android.view.View;

/**
 * Blocks further taps on a view for a short time, so a double tap does not start a job twice.
 */
public class MultiplyClickPreventor {

    private static final long BLOCK_DURATION_MS = 1000L;

    public static void prevent(final View view) {
        view.setEnabled(false);
        // After one second the view is always enabled, even if it was disabled before this call.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, BLOCK_DURATION_MS);
    }
}
