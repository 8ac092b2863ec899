/*
 * Converts dp to pixels by scaling with the display density and rounding; for example, 10 dp at
 * density 2.75 gives 27.5 + 0.5, which is cut to 28.
 */
package com.mobile.support.common.widget.magicindicator.buildins;

import android.content.Context;

/**
 * 尺寸换算
 */
public final class UIUtil {

    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
