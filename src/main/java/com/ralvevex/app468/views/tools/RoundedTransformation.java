package com.ralvevex.app468.views.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the image corners with the given radius, inside a transparent
 * margin of the given width; both are in pixels.
 */
public class RoundedTransformation implements Transformation {

    private final int mRadius;
    private final int mMargin;

    public RoundedTransformation(int radius, int margin) {
        mRadius = radius;
        mMargin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The output has the source's size and the shader draws pixels at their own coordinates,
        // so the image is cropped, not scaled. A 100x100 source with margin 10 shows its pixels 10
        // to 90 on each axis inside a 10-pixel transparent border.
        int width = source.getWidth();
        int height = source.getHeight();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // ARGB_8888 keeps an alpha channel, so the margin and the cut corners stay transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin), mRadius, mRadius, paint);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // Part of Picasso's cache key, so it must differ for every radius and margin.
        return "rounded(radius=" + mRadius + ", margin=" + mMargin + ")";
    }
}
