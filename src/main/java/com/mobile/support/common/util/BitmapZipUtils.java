/*
 * Decodes a drawable resource downsampled so that it is no larger than the screen, using
 * BitmapUtil's power-of-two factor, to limit memory use.
 */
package com.mobile.support.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按屏幕大小压缩加载图片资源，避免大图占用过多内存
 */
public class BitmapZipUtils {

    private BitmapZipUtils() {
    }

    /**
     * 加载 resId 对应的图片，缩小到不超过屏幕宽高（按 2 的幂缩小）
     */
    public static Bitmap zip(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = BitmapUtil.reckonThumbnail(options.outWidth, options.outHeight,
                ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of 4 but drops alpha, so transparent areas render
        // opaque.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
