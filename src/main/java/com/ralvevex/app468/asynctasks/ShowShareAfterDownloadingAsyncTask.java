/*
 * Downloads a video through the request manager, writes it to a fixed file name and then opens a
 * share intent for the saved path, with a cancelable progress dialog on screen meanwhile. The
 * request reports through callbacks, so doInBackground blocks on a one-count latch until either
 * the success or the error callback releases it, then returns the path, which stays null on error.
 * onPostExecute closes the dialog and either shares the file or shows a toast. Cancelling the
 * dialog cancels the task with interruption, which wakes the waiting thread and cancels the
 * subscription.
 */
package com.ralvevex.app468.asynctasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.utils.IntentUtils;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.Utils;

import java.util.concurrent.CountDownLatch;

import okhttp3.ResponseBody;

import rx.Subscription;

public class ShowShareAfterDownloadingAsyncTask extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener {

    private final static String TAG = ShowShareAfterDownloadingAsyncTask.class.getSimpleName();

    /**
     * Every download is written under this one name, so each share replaces the previous file.
     */
    private final static String SHARED_VIDEO_NAME = "shared_video.mp4";

    private final Context mContext;
    private final String mVideoName;
    private final RequestManager mRequestManager;
    private ProgressDialog mProgressDialog;
    /**
     * One count: whichever callback runs first releases the waiting background thread.
     */
    private final CountDownLatch mLatch = new CountDownLatch(1);
    /**
     * Written by the error callback and read later in onPostExecute; it stays null after a
     * success.
     */
    private Integer mErrorId;

    public ShowShareAfterDownloadingAsyncTask(Context context, String videoName, RequestManager requestManager) {
        mContext = context;
        mVideoName = videoName;
        mRequestManager = requestManager;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logger.v(TAG, ">>> onPreExecute");
        mProgressDialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_DARK);
        // A cancelable dialog sends back-press cancellation to onCancel, which cancels the task.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(this);
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.DOWNLOADING_VIDEO));
        mProgressDialog.show();
        Logger.v(TAG, "<<< onPreExecute");
    }

    @Override
    protected String doInBackground(Void... params) {
        Logger.v(TAG, ">>> doInBackground, mVideoName " + mVideoName);

        // A one-element array lets the anonymous callback hand the path back, because a local
        // captured by an inner class cannot be reassigned.
        final String[] path = new String[1];
        Subscription subscription = mRequestManager.downloadVideo(mVideoName, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                // sharing happens in onPostExecute once the path is returned
                path[0] = Utils.writeResponseBodyToDisk(mContext, SHARED_VIDEO_NAME, body);
                mLatch.countDown();
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer stringId, String message) {
                mErrorId = stringId;
                mLatch.countDown();
            }
        });
        try {
            // Blocks the background thread until a callback counts down, or until cancel(true)
            // interrupts it.
            mLatch.await();
        } catch (InterruptedException e) {
            // After an interruption the task is cancelled, so onCancelled runs instead of
            // onPostExecute and the null path is not used.
            Logger.v(TAG, ">>> doInBackground, interruption");
            mRequestManager.cancelSubscription(subscription);
        }
        return path[0];
    }

    @Override
    protected void onPostExecute(String videoPath) {
        Logger.v(TAG, ">>> onPostExecute");
        tryCloseProgress();
        if (videoPath != null) {
            IntentUtils.startShareVideoIntent(mContext, videoPath);
        } else {
            // When the error callback gave no string id, or no error was reported, the generic
            // download error message is shown.
            int messageId = mErrorId != null ? mErrorId : R.string.DOWNLOADING_VIDEO_ERROR;
            Toast.makeText(mContext, messageId, Toast.LENGTH_SHORT).show();
        }
        Logger.v(TAG, "<<< onPostExecute");
    }

    /**
     * Replaces onPostExecute after cancellation, so only the dialog needs closing.
     */
    @Override
    protected void onCancelled() {
        Logger.v(TAG, "onCancelled");
        tryCloseProgress();
    }

    /**
     * Closes the dialog only if it exists and is still showing.
     */
    private void tryCloseProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.v(TAG, "onCancel");
        // Passing true interrupts the thread blocked in mLatch.await.
        this.cancel(true);
    }

}
