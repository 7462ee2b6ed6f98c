/*
 * Transcodes the video at the input path to a fixed output path. If the input's metadata has a
 * non-zero rotation, it also writes a rotated copy to a second fixed path. doInBackground runs the
 * transcoder and returns an error message, where null means success; the transcoder's listener
 * reports through a one-element array and the mIsRotated flag, and both are read as soon as run
 * returns. onPostExecute dismisses the progress dialog and gives the caller's listener either the
 * final video path or the error message.
 */
package com.ralvevex.app468.asynctasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.video.processing.VideoMetadataHelper;
import com.ralvevex.app468.video.processing.VideoTranscoder;

import java.io.File;

public class VideoCompressionAsyncTask extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener {

    private static final String TAG = VideoCompressionAsyncTask.class.getSimpleName();

    /**
     * Set to true only when the input has a non-zero rotation and rotateVideo returns true; it
     * selects which path the caller receives.
     */
    private boolean mIsRotated = false;

    private ProgressDialog mProgressDialog;

    private final String mInputPath;
    private final Context mContext;
    /**
     * The caller's listener; it is separate from the listener passed to the transcoder and is
     * called only from onPostExecute.
     */
    private final VideoTranscoder.TranscodeResultListener mTranscodeResultListener;

    public VideoCompressionAsyncTask(Context context, String inputPath,
            VideoTranscoder.TranscodeResultListener transcodeResultListener) {
        mContext = context;
        mInputPath = inputPath;
        mTranscodeResultListener = transcodeResultListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logger.v(TAG, ">>> onPreExecute");
        mProgressDialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_DARK);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(this);
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.VIDEO_PROCESSING));
        mProgressDialog.show();
        Logger.v(TAG, "<<< onPreExecute");
    }

    @Override
    protected String doInBackground(Void... params) {
        Logger.v(TAG, ">>> doInBackground");
        // Stays null unless the transcoder reports a failure or something is thrown.
        final String[] errorMsg = {null};

        try {
            // Captured before transcoding so that the success callback can log the elapsed time.
            long startTime = System.currentTimeMillis();

            File inputFile = new File(mInputPath);
            // File.length returns 0 for a missing file, so this line only logs and does not fail.
            long beforeSize = inputFile.length();
            Logger.v(TAG, "doInBackground, Input file size: " + beforeSize);
            Logger.v(TAG, "doInBackground, Input file path: " + mInputPath);

            VideoTranscoder videoProcessor = new VideoTranscoder();
            // This listener only records the outcome; the caller hears about it later, on the main
            // thread, in onPostExecute.
            videoProcessor.run(mInputPath, Configuration.TRANSCODED_VIDEO_PATH, new VideoTranscoder.TranscodeResultListener() {
                @Override
                public void onSuccess(String destPath) {
                    File outputFile = new File(Configuration.TRANSCODED_VIDEO_PATH);
                    Logger.v(TAG, "doInBackground, Output file size: " + outputFile.length());
                    Logger.v(TAG, "doInBackground, Output file path: " + outputFile.getAbsolutePath());

                    // The rotation is read from the input file's metadata.
                    int rotation = VideoMetadataHelper.getRotation(mInputPath);
                    Logger.v(TAG, "doInBackground, Input rotation " + rotation);
                    // For example, a rotation of 90 writes a copy rotated by 90 to
                    // ROTATED_VIDEO_PATH; if rotateVideo returns false, mIsRotated stays false and
                    // the unrotated transcode is delivered.
                    if (rotation != 0) {
                        Logger.v(TAG, "doInBackground, Rotate to " + rotation);
                        mIsRotated = VideoMetadataHelper.rotateVideo(Configuration.TRANSCODED_VIDEO_PATH, Configuration.ROTATED_VIDEO_PATH, rotation);
                    }

                    long endTime = System.currentTimeMillis();
                    // For example, 2500 ms gives 2.5 seconds.
                    float spentTimeSec = (endTime - startTime) / 1000.0f;
                    Logger.v(TAG, "doInBackground, Expired time: " + spentTimeSec);
                }

                @Override
                public void onFailure(String message) {
                    Logger.v(TAG, "doInBackground, onFailure, " + message);
                    // A failure message makes onPostExecute call onFailure instead of onSuccess.
                    errorMsg[0] = message;
                }
            });
        } catch (Throwable t) {
            // Any throwable, including errors, becomes the failure message; one with no message
            // is named by its class, so it is not taken for success by onPostExecute.
            errorMsg[0] = t.getMessage() != null ? t.getMessage() : String.valueOf(t);
            Logger.v(TAG, "doInBackground, catch exception, " + errorMsg[0]);
        }
        Logger.v(TAG, "<<< doInBackground");
        return errorMsg[0];
    }

    @Override
    protected void onPostExecute(String errorMsg) {
        super.onPostExecute(errorMsg);
        Logger.v(TAG, ">>> onPostExecute");
        tryCloseProgress();
        // A message that Utils.isEmpty accepts counts as success.
        if (Utils.isEmpty(errorMsg)) {
            // For example, a rotated copy that was written successfully gives ROTATED_VIDEO_PATH;
            // otherwise the plain transcode at TRANSCODED_VIDEO_PATH is delivered.
            mTranscodeResultListener.onSuccess(mIsRotated ? Configuration.ROTATED_VIDEO_PATH : Configuration.TRANSCODED_VIDEO_PATH);
        } else {
            mTranscodeResultListener.onFailure(errorMsg);
        }
        Logger.v(TAG, "<<< onPostExecute");
    }

    private void tryCloseProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.v(TAG, "onCancel");
        // Cancels the task when the user dismisses the progress dialog, so onCancelled runs in
        // place of onPostExecute.
        this.cancel(true);
    }

}
