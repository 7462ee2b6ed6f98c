/*
 * Downloads an image from the upload URL, stamps a watermark taken from the logo file onto it,
 * saves it under the project directory, notifies the media store and opens a share intent with the
 * caption text. The work runs in doInBackground behind a cancelable progress dialog.
 * doInBackground returns the saved path, or null when no bitmap could be obtained, and
 * onPostExecute either shares that path or shows a toast.
 */
package com.ralvevex.app468.asynctasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.utils.BitmapUtils;
import com.ralvevex.app468.utils.IntentUtils;
import com.ralvevex.app468.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ShowShareAfterWatermarkingAsyncTask extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener {

    private final static String TAG = ShowShareAfterWatermarkingAsyncTask.class.getSimpleName();

    private final Context mContext;
    /**
     * mText is passed to the share intent; mImageName names both the remote image and the local
     * copy.
     */
    private final String mText, mImageName;
    private final File mLogoFile;
    private ProgressDialog mProgressDialog;

    public ShowShareAfterWatermarkingAsyncTask(Context context, String text, String imageName, File logoFile) {
        mContext = context;
        mText = text;
        mImageName = imageName;
        mLogoFile = logoFile;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logger.v(TAG, ">>> onPreExecute");
        mProgressDialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_DARK);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(this);
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.PREPARING_IMAGE));
        mProgressDialog.show();
        Logger.v(TAG, "<<< onPreExecute");
    }

    @Override
    protected String doInBackground(Void... params) {
        Logger.v(TAG, ">>> doInBackground, mImageName " + mImageName);

        // The local file name repeats the remote name after the project directory, so sharing the
        // same image twice writes the same path.
        String path = Configuration.PROJECT_DIR + mImageName;
        Logger.v(TAG, "doInBackground, image exists");

        // Null when the URL is malformed, the connection or read fails, memory runs out, or the
        // stream cannot be decoded into a bitmap.
        Bitmap bitmap = downloadBitmap();
        if (bitmap != null) {
            Logger.v(TAG, "doInBackground, decoded bitmap " + bitmap);
            // The variable is reassigned to the bitmap returned by addWaterMark, and that returned
            // bitmap is the one saved.
            bitmap = BitmapUtils.addWaterMark(mContext, bitmap, mLogoFile);
            Logger.v(TAG, "doInBackground, watermarked bitmap " + bitmap);
            File file = BitmapUtils.saveBitmap(bitmap, path);
            Logger.v(TAG, "doInBackground, bitmap saved");
            BitmapUtils.notifyMediaStorage(mContext, file);
            Logger.v(TAG, "doInBackground, MediaStorage notified");
            Logger.v(TAG, "<<< doInBackground");
        } else {
            // A null path is the failure signal that onPostExecute checks.
            path = null;
        }
        return path;
    }

    /**
     * Returns null on any failure instead of throwing, so the caller checks only for null. The
     * input stream is closed in the finally block even when decoding throws.
     */
    private Bitmap downloadBitmap() {
        Bitmap image = null;
        URL url = null;
        try {
            // The request URL is the upload base URL followed by the image name.
            url = new URL(Configuration.UPLOADED_IMAGES_URL + mImageName);
        } catch (MalformedURLException ex) {
            Logger.v(TAG, "ERROR: downloadBitmap, MalformedURLException");
            return image;
        }
        try {
            InputStream input = url.openConnection().getInputStream();
            try {
                image = BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (IOException ex) {
            Logger.v(TAG, "ERROR: downloadBitmap, IOException");
        } catch (OutOfMemoryError e) {
            Logger.v(TAG, "ERROR: downloadBitmap, OutOfMemoryError");
        }
        return image;
    }

    @Override
    protected void onPostExecute(String path) {
        super.onPostExecute(path);
        Logger.v(TAG, ">>> onPostExecute");
        tryCloseProgress();
        if (path != null) {
            IntentUtils.startShareImageIntent(mContext, path, mText);
        } else {
            // Every null path shows this one message, whichever step failed.
            Toast.makeText(mContext, R.string.IMAGE_TOO_BIG, Toast.LENGTH_SHORT).show();
        }
        Logger.v(TAG, "<<< onPostExecute");
    }

    @Override
    protected void onCancelled() {
        // Runs instead of onPostExecute after cancel, so no share intent or toast appears.
        super.onCancelled();
        Logger.v(TAG, "onCancelled");
        tryCloseProgress();
    }

    private void tryCloseProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.v(TAG, "onCancel");
        // Cancels the task when the user dismisses the progress dialog.
        this.cancel(true);
    }

}
