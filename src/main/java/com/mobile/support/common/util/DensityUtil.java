package com.mobile.support.common.util;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * 根据手机的分辨率从 dp 转成 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px 转成 dp，四舍五入
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
