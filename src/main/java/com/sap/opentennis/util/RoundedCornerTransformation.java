/*
 * Provides a Picasso transformation that paints the source bitmap through a shader into a rounded
 * rectangle of the same size. It also gives a cache key that includes the radius.
 */
package com.sap.opentennis.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners of an image by the given radius in pixels.
 */
public class RoundedCornerTransformation implements Transformation {

    private final int radius;

    public RoundedCornerTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A new ARGB_8888 bitmap starts transparent, so the corners outside the rounded rectangle
        // stay see-through.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rectangle matches the source size, so the shader maps pixels one to one and CLAMP
        // never stretches an edge.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(output);
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Picasso expects the source to be recycled when a different bitmap is returned. Here
        // output is always a new bitmap.
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // Different radii give different keys, for example "rounded_corners(8)", so Picasso caches
        // them apart.
        return "rounded_corners(" + radius + ")";
    }
}
