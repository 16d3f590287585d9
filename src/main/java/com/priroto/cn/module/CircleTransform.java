/*
 * Glide transformation that redraws each loaded bitmap at its own size with rounded corners; the
 * corner radius is fixed in pixels for each instance, transform hands the bitmap to circleCrop,
 * and getId puts that radius into the cache key.
 */
package com.priroto.cn.module;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 带圆角自定义
 */

public class CircleTransform extends BitmapTransformation {
    /**
     * Each instance draws with its own radius.
     */
    private final float radius;
    public CircleTransform(Context context) {
        this(context, 4);
    }

    public CircleTransform(Context context, int dp) {
        super(context);
        // Radius in pixels is the system screen density times dp, for example density 2.0 and the
        // default 4 dp give 8 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled ARGB_8888 bitmap of the source size is reused when Glide has one; otherwise a
        // new one is created.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The source is painted through a shader, so drawing the rounded rectangle copies its
        // pixels only inside the curved outline.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    @Override public String getId() {
        // The radius is part of the id, so Glide caches each radius apart.
        return "CircleTransform" + radius;
    }
}
