/*
 * Runs a share flow from a fragment, picking one of three share strategies at construction: video
 * download, watermarked image, or plain text. share checks whether the strategy needs external
 * storage. If the write permission is missing, it asks the fragment for it and stores what to run
 * on grant or denial, so the host must forward onRequestPermissionsResult here to continue. Each
 * executed share gets a new AsyncTask from the provider, kept so attemptCancelTask can cancel it.
 */
package com.ralvevex.app468.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.ralvevex.app468.R;
import com.ralvevex.app468.asynctasks.ShowShareAfterDownloadingAsyncTask;
import com.ralvevex.app468.asynctasks.ShowShareAfterWatermarkingAsyncTask;
import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.network.RequestManager;

import java.io.File;

public class ShareHelper {

    private static final String TAG = ShareHelper.class.getSimpleName();
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code are ignored.
     */
    private static final int WRITE_EXTERNAL_STORAGE_PERM_REQUEST = 0;

    private final Context mContext;
    private final Fragment mFragment;
    private final ShareTaskProvider mShareTaskProvider;
    private AsyncTask<Void, Void, String> mShareAsyncTask;

    /**
     * Pending actions for the outstanding permission request. Each is cleared after it runs, so
     * one result triggers it only once, and a new share request overwrites both.
     */
    private Runnable mOnWriteStorageGrantedRunnable = null;
    private Runnable mOnWriteStorageDeniedRunnable = null;

    public ShareHelper(Fragment fragment, String shareText, String shareImageName,
                       String shareVideoName, RequestManager requestManager, AppBrandManager appBrandManager) {
        // The context is read once, here, so a fragment that is not yet attached would hand a null
        // context to every provider.
        mContext = fragment.getContext();
        mFragment = fragment;
        // Video takes precedence over image, and image over text. For example, setting both names
        // gives a video share, and with neither set only shareText is shared.
        if (!Utils.isEmpty(shareVideoName)) {
            mShareTaskProvider = new VideoShareTaskProvider(mContext, requestManager, shareVideoName);
        } else if (!Utils.isEmpty(shareImageName)) {
            mShareTaskProvider = new ImageShareTaskProvider(mContext, appBrandManager, shareImageName, shareText);
        } else {
            mShareTaskProvider = new TextShareTaskProvider(mContext, shareText);
        }
    }

    public void share() {
        attemptShare();
    }

    public void attemptCancelTask() {
        if (mShareAsyncTask != null && !mShareAsyncTask.isCancelled()) {
            // cancel(true) also interrupts the worker thread if the task is running; on a task
            // that already finished it returns false and changes nothing.
            mShareAsyncTask.cancel(true);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_PERM_REQUEST:
                // An empty grantResults array, which the platform delivers when the request is
                // interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mOnWriteStorageGrantedRunnable != null) {
                        mOnWriteStorageGrantedRunnable.run();
                        mOnWriteStorageGrantedRunnable = null;
                    }
                } else {
                    if (mOnWriteStorageDeniedRunnable != null) {
                        mOnWriteStorageDeniedRunnable.run();
                        mOnWriteStorageDeniedRunnable = null;
                    }
                }
                break;
        }
    }

    private void attemptShare() {
        Logger.v(TAG, "attemptImageShare");
        // Text sharing never needs storage, so it goes straight to executeShare.
        if (mShareTaskProvider.needExternalStorage() && !isStorageGranted(mContext)) {
            Logger.v(TAG, "attemptImageShare, do request permission");
            mOnWriteStorageGrantedRunnable = new Runnable() {
                @Override
                public void run() {
                    executeShare();
                }
            };
            mOnWriteStorageDeniedRunnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, R.string.PERMISSION_STORAGE_TO_SHARE, Toast.LENGTH_LONG).show();
                }
            };
            mFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptImageShare, permission granted, execute sharing");
            executeShare();
        }
    }

    private void executeShare() {
        Logger.v(TAG, "executeWatermarkShare");
        mShareAsyncTask = mShareTaskProvider.provide();
        // provide returns null when the video or image name is empty, and then nothing runs; the
        // constructor only picks those providers when the name is non-empty.
        if (mShareAsyncTask != null) {
            mShareAsyncTask.execute();
        }
    }

    public static boolean isStorageGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Strategy for one kind of share: whether it needs write access to external storage, and a
     * new, not yet started task that performs the share.
     */
    interface ShareTaskProvider {
        boolean needExternalStorage();
        AsyncTask<Void, Void, String> provide();
    }

    private static class VideoShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final RequestManager mRequestManager;
        private final String mShareVideoName;

        VideoShareTaskProvider(Context context, RequestManager requestManager, String shareVideoName) {
            mContext = context;
            mRequestManager = requestManager;
            mShareVideoName = shareVideoName;
        }

        @Override
        public boolean needExternalStorage() {
            return true;
        }

        @Override
        public AsyncTask<Void, Void, String> provide() {
            return !Utils.isEmpty(mShareVideoName) ?
                    new ShowShareAfterDownloadingAsyncTask(mContext, mShareVideoName, mRequestManager) : null;
        }
    }

    private static class ImageShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final AppBrandManager mAppBrandManager;
        private final String mShareImageName;
        private final String mShareText;

        ImageShareTaskProvider(Context context, AppBrandManager appBrandManager,
                               String shareImageName, String shareText) {
            mContext = context;
            mAppBrandManager = appBrandManager;
            mShareImageName = shareImageName;
            mShareText = shareText;
        }

        @Override
        public boolean needExternalStorage() {
            return true;
        }

        @Override
        public AsyncTask<Void, Void, String> provide() {
            return !Utils.isEmpty(mShareImageName) ?
                    new ShowShareAfterWatermarkingAsyncTask(mContext, mShareText, mShareImageName, getLogoFile()) : null;
        }

        /**
         * Returns the local watermark file only when the brand has a watermark set, storage access
         * is granted and the file exists on disk; otherwise returns null, meaning no local
         * watermark file is used.
         */
        private File getLogoFile() {
            boolean watermarkExist = !Utils.isEmpty(mAppBrandManager.restore().watermark());
            File file = new File(mAppBrandManager.restore().localWatermark(mContext));
            if (!watermarkExist || !isStorageGranted(mContext) || !file.exists()) {
                Logger.v(TAG, "getLogoFile, null, use drawable");
                file = null;
            } else {
                Logger.v(TAG, "getLogoFile, return local file");
            }
            return file;
        }
    }

    private static class TextShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final String mShareText;

        TextShareTaskProvider(Context context, String shareText) {
            mContext = context;
            mShareText = shareText;
        }

        @Override
        public boolean needExternalStorage() {
            return false;
        }

        @Override
        public AsyncTask<Void, Void, String> provide() {
            return new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    // The share intent is started from doInBackground, on a worker thread, and the
                    // task's result is always null.
                    IntentUtils.startShareTextIntent(mContext, mShareText);
                    return null;
                }
            };
        }
    }
}
