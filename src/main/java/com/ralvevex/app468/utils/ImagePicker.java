package com.ralvevex.app468.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.ralvevex.app468.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one image from the camera or the gallery and writes it, scaled down and compressed, to a
 * file. The same instance that made the pick intent must read the result, because it keeps the
 * camera's output file.
 */
public class ImagePicker {

    private static final String TAG = ImagePicker.class.getSimpleName();

    /**
     * Longest allowed edges. The image keeps its aspect ratio and is never scaled up.
     */
    private static final Point DEFAULT_MAX_SIZE = new Point(1280, 1280);
    private static final int JPEG_QUALITY = 85;

    /**
     * Set when the pick intent is made and read when the result has no Uri, since the camera
     * writes to this file.
     */
    private Uri mCameraOutputUri;

    public ImagePicker() {
    }

    /**
     * Reads the result of a pick that another instance opened, e.g. before the screen was
     * re-created; cameraOutputUri is that instance's getCameraOutputUri().
     */
    public ImagePicker(Uri cameraOutputUri) {
        mCameraOutputUri = cameraOutputUri;
    }

    public Uri getCameraOutputUri() {
        return mCameraOutputUri;
    }

    /**
     * Offers camera capture and gallery pick in one chooser. Returns null when no app handles
     * either intent.
     */
    public Intent getPickImageIntent(Context context) {
        Intent chooserIntent = null;
        List<Intent> intentList = new ArrayList<>();
        // Each call makes a new camera file, so it replaces the Uri that an earlier pick would
        // need.
        mCameraOutputUri = CameraStorageHelper.getPhotoCameraFileUri();
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraOutputUri);
        intentList = IntentUtils.addIntentsToList(context, intentList, takePhotoIntent);
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentList = IntentUtils.addIntentsToList(context, intentList, pickIntent);
        if (intentList.size() > 0) {
            // The chooser takes the last intent as its main one and the rest as extra initial
            // choices.
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1),
                    context.getString(R.string.CHOOSE_OPTION));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        }
        return chooserIntent;
    }

    /**
     * Reads the picked image (the gallery's Uri, or the camera's file when the result has no Uri),
     * scales it to fit maxSize and writes it as JPEG to outputPath. A null outputPath writes to a
     * new file in the cache directory, a null maxSize means 1280x1280. Returns the written path,
     * or null when the result is not OK or the image cannot be read or written.
     */
    public String getCompressedImageFromResult(Context context, int resultCode, Intent data,
                                               String outputPath, Point maxSize) {
        Logger.v(TAG, "getCompressedImageFromResult, resultCode " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        // The gallery returns a Uri in data. The camera, given EXTRA_OUTPUT, may return none, so
        // the stored file is used.
        Uri source = data != null && data.getData() != null ? data.getData() : mCameraOutputUri;
        Logger.v(TAG, "getCompressedImageFromResult, source " + source);
        if (source == null) {
            return null;
        }
        if (maxSize == null) {
            maxSize = DEFAULT_MAX_SIZE;
        }
        if (outputPath == null) {
            outputPath = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        }

        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the size, without allocating pixels.
            bounds.inJustDecodeBounds = true;
            decode(context, source, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                Logger.v(TAG, "ERROR: getCompressedImageFromResult, cannot decode " + source);
                return null;
            }

            // Decode at the largest power-of-two reduction that still covers maxSize, then scale
            // the rest of the way.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // For 4000x3000 and 1280x1280: halving to 2000x1500 still covers both limits, but
            // 1000x750 would not, so inSampleSize stays 2.
            while (bounds.outWidth / (options.inSampleSize * 2) >= maxSize.x
                    && bounds.outHeight / (options.inSampleSize * 2) >= maxSize.y) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(context, source, options);
            if (bitmap == null) {
                return null;
            }

            // Both edges must fit, and the cap at 1 keeps a small image at its size. 2000x1500
            // gives 0.64 and becomes 1280x960.
            float scale = Math.min(1f, Math.min((float) maxSize.x / bitmap.getWidth(),
                    (float) maxSize.y / bitmap.getHeight()));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // Rotation follows scaling, so with a 90 or 270 turn the width limit ends up on the
            // final height.
            matrix.postRotate(exifRotation(source));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // An existing file at outputPath is overwritten.
            OutputStream out = new FileOutputStream(outputPath);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
            }
            Logger.v(TAG, "getCompressedImageFromResult, written " + outputPath);
            return outputPath;
        } catch (IOException e) {
            Logger.v(TAG, "ERROR: getCompressedImageFromResult, " + e.getMessage());
            return null;
        }
    }

    private Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Camera photos are stored as shot and carry their orientation in EXIF; only file Uris are
     * read for it.
     */
    private int exifRotation(Uri uri) throws IOException {
        // Content Uris, such as gallery picks, are never rotated here.
        if (!"file".equals(uri.getScheme())) {
            return 0;
        }
        int orientation = new ExifInterface(uri.getPath()).getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
