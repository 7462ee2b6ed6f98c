package com.ralvevex.app468.components.network;

import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Streams a file as the request body and reports the share written so far, 0 to 100, to the
 * listener on the main thread.
 */
public class ProgressRequestBody extends RequestBody {

    /**
     * Bytes copied per pass; each pass posts at most one progress update.
     */
    private static final int BUFFER_SIZE = 8192;

    private final File mFile;
    private final ProgressResponseSubscriber mListener;
    /**
     * Bound to the main looper, so the listener runs on the main thread whatever thread writes the
     * body.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, ProgressResponseSubscriber listener) {
        mFile = file;
        mListener = listener;
    }

    /**
     * Taken from the file extension, so one class serves images and videos.
     */
    @Override
    public MediaType contentType() {
        String extension = MimeTypeMap.getFileExtensionFromUrl(mFile.getName());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // An unknown or missing extension gives a null MIME type, which falls back to the generic
        // binary type.
        return MediaType.parse(mimeType != null ? mimeType : "application/octet-stream");
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }

    /**
     * Only a change of the whole percentage is posted, so the main thread gets at most 101 calls.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        InputStream in = new FileInputStream(mFile);
        long uploaded = 0;
        int lastProgress = 0;
        // Each call starts over at 0, so a body written twice reports its progress twice.
        postProgress(lastProgress);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplying first keeps integer precision: 4096 of 10000 bytes gives 40. The
                // length check avoids dividing by zero when the length read was 0.
                int progress = fileLength > 0 ? (int) (100 * uploaded / fileLength) : 100;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    postProgress(progress);
                }
            }
        } finally {
            // Closed in finally so a failing sink write still releases the file.
            in.close();
        }
    }

    private void postProgress(final int progress) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onProgress(progress);
            }
        });
    }
}
