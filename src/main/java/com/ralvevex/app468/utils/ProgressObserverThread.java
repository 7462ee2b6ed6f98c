/*
 * Runs a background thread that, every 500 ms until interrupted, posts a task to the main looper.
 * That task sets a seek bar's progress to a media player's current position in milliseconds.
 * Interrupting the thread ends it, either at the loop check or when sleep throws.
 */
package com.ralvevex.app468.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

public class ProgressObserverThread extends Thread {

    public final String TAG = ProgressObserverThread.class.getName();

    /**
     * Static, so every instance posts through one main-thread handler.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final int UPDATE_INTERVAL_MS = 500;

    private final MediaPlayer mObservablePlayer;
    private final SeekBar mSeekBar;

    public ProgressObserverThread(MediaPlayer observablePlayer, SeekBar seekBar) {
        setName(TAG);

        mObservablePlayer = observablePlayer;
        mSeekBar = seekBar;
    }

    public void run() {
        try {
            // while the thread is not stopped
            while (!isInterrupted()) {
                // To update the UI, post the code in the main thread
                UI_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // A player that is released or in a wrong state throws
                        // IllegalStateException; that tick is skipped and the next one tries
                        // again.
                        try {
                            if (mObservablePlayer.isPlaying()) {
                                mSeekBar.setProgress(mObservablePlayer.getCurrentPosition());
                            }
                        } catch (IllegalStateException ignore) {}
                    }
                });
                // Sleep the thread to avoid locking the CPU
                sleep(UPDATE_INTERVAL_MS);
            }
        }
        catch (InterruptedException e) {}
    }
}
