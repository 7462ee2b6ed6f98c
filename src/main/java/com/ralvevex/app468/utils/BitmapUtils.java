/*
 * Bitmap and media helpers. addWaterMark copies an image and stamps a square logo on it,
 * saveBitmap writes a bitmap as PNG to a path, notifyMediaStorage adds a saved file to the system
 * image gallery, and getThumbnailFromVideo reads a video's first frame. All methods are static and
 * share no state.
 */
package com.ralvevex.app468.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.ralvevex.app468.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import lombok.SneakyThrows;

public class BitmapUtils {

    private static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * Draws src into a new bitmap of the same size and puts a square logo in the bottom-left
     * corner. A null file, or one that cannot be decoded, uses the bundled logo drawable.
     */
    public static Bitmap addWaterMark(Context context, Bitmap src, @Nullable File file) {
        Resources resources = context.getResources();
        int w = src.getWidth();
        int h = src.getHeight();

        Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);

        // The logo side is one seventh of the larger image side. For example, a 1400x700 image
        // gives 200 and 100, so the logo is 200x200 and its top sits at 700 - 200 = 500.
        int scaleFactor = 7;
        final int newWidth = result.getWidth() / scaleFactor;
        final int newHeight = result.getHeight() / scaleFactor;
        final int newLength = Math.max(newWidth, newHeight);

        Bitmap logoWaterMark;
        if (file == null) {
            logoWaterMark = BitmapFactory.decodeResource(resources, R.drawable.logo);
        } else {
            logoWaterMark = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        // Covers a file that exists but does not decode, since decodeFile returns null in that
        // case.
        if (logoWaterMark == null) {
            logoWaterMark = BitmapFactory.decodeResource(resources, R.drawable.logo);
        }
        // The logo is scaled without filtering and always made square, whatever the aspect ratio
        // of its source.
        logoWaterMark = Bitmap.createScaledBitmap(logoWaterMark, newLength, newLength, false);

        float logoTopPosition = result.getHeight() - logoWaterMark.getHeight();

        canvas.drawBitmap(logoWaterMark, 0.f, logoTopPosition, null);

        return result;
    }

    public static File saveBitmap(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            // Returns null when the file cannot be opened. A later flush or close IOException also
            // yields null, so a non-null result means the stream was written, flushed and closed.
            return null;
        }
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            file = null;
        }
        try {
            fOut.close();
        } catch (IOException e) {
            file = null;
        }
        return file;
    }

    public static void notifyMediaStorage(Context context, @Nullable File file) {
        if (file != null) {
            try {
                // The file name is used as both title and description; a null file or a
                // FileNotFoundException does nothing.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), file.getName());
            } catch (FileNotFoundException e) {}
        }
    }

    /**
     * SneakyThrows lets checked exceptions from the retriever propagate without a throws clause,
     * and release runs in finally on both success and failure.
     */
    @SneakyThrows
    public static Bitmap getThumbnailFromVideo(String videoPath) {
        Logger.v(TAG, "getThumbnailFromVideo, videoPath " + videoPath);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);

            return mediaMetadataRetriever.getFrameAtTime(0);
        } finally {
            mediaMetadataRetriever.release();
        }
    }
}
