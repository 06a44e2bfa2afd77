/*
 * Crops the centred square of the picture, draws it through a bitmap shader as a filled circle on
 * a transparent ARGB_8888 bitmap, and recycles the bitmaps it no longer needs.
 */
package com.velvovik.library.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops a picture to the circle in its centre.
 */
public class RoundTransformation implements Transformation {

    public RoundTransformation(Context context) {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // For a 300x200 picture, size is 200 and the crop starts at x 50, y 0; the circle then has
        // centre (100, 100) and radius 100.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // createBitmap can return the source itself when the crop covers all of it, so the square
        // is recycled only when it is a separate bitmap.
        if (square != source) {
            square.recycle();
        }
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The key is the runtime class name, so each subclass gets its own cache key.
        return getClass().getName();
    }
}
