/*
 * Glide bitmap transformation that draws the incoming bitmap into a same-sized ARGB_8888 bitmap
 * with rounded corners of a fixed radius. It reuses a bitmap from Glide's pool when one is
 * available. Its cache id includes the radius, so results with different radii are cached
 * separately.
 */
package com.mobile.E7.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;

    public GlideRoundTransform(Context context) {
        this(context, 0);
    }

    /**
     * The int is stored as-is as the corner radius in pixels, with no density scaling. A value of
     * 0 gives square corners.
     */
    public GlideRoundTransform(Context context, int dp) {
        super(context);
        radius = dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result always has the source bitmap's size.
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source){
        if (source == null) {
            return null;
        }
        // Asks the pool for a bitmap of the source's exact size and config. A new one is allocated
        // only when the pool has none.
        Bitmap result = pool.get(source.getWidth(),source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(),source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source's pixels, and CLAMP repeats edge pixels past the bounds.
        // Filling a round rect that spans the whole bitmap therefore reproduces the image, with
        // only the corners left out.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f,0f,source.getWidth(),source.getHeight());
        canvas.drawRoundRect(rectF,radius,radius,paint);
        return result;
    }

    @Override
    public String getId(){
        // The cache key is the class name plus the rounded radius. For example, a radius of 8
        // yields the class name followed by "8", so a radius-8 result is never reused for a radius
        // of 12.
        return getClass().getName() + Math.round(radius);
    }
}
