package com.mobile.cbgauthkit.util;

import android.content.Context;

/**
 * Whether the screens show the watermark, as the platform set it for the signed-in user.
 */
public class WaterMarkForModuleUtil {

    private static final String SP_NAME = "water_mark";
    private static final String KEY_WATER_MARK = "water_mark_open";

    public static void setWaterMaker(Context context, boolean open) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_WATER_MARK, open).apply();
    }

    /**
     * False until the platform has switched the watermark on.
     */
    public static boolean getWaterMaker(Context context) {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_WATER_MARK, false);
    }
}
