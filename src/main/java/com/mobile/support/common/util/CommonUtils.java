/*
 * Stores two on/off flags, debug mode and log recording, in one private preferences file for the
 * whole app. Each getter reads its key with false as the default, so a fresh install starts with
 * both off. Each setter writes with apply(), which saves in the background without blocking the
 * caller.
 */
package com.mobile.support.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 调试开关与日志开关的保存
 */
public class CommonUtils {

    private static final String PREFERENCES_NAME = "common_debug_setting";
    private static final String KEY_OPEN_DEBUG = "open_debug";
    private static final String KEY_OPEN_LOG = "open_log";

    private CommonUtils() {
    }

    /**
     * 是否打开了调试模式
     */
    public static boolean isOpenDebug(Context context) {
        return getPreferences(context).getBoolean(KEY_OPEN_DEBUG, false);
    }

    public static void setOpenDebug(Context context, boolean open) {
        getPreferences(context).edit().putBoolean(KEY_OPEN_DEBUG, open).apply();
    }

    /**
     * 是否打开了日志记录，启动时据此开始记录日志
     */
    public static boolean isOpenLog(Context context) {
        return getPreferences(context).getBoolean(KEY_OPEN_LOG, false);
    }

    public static void setOpenLog(Context context, boolean open) {
        getPreferences(context).edit().putBoolean(KEY_OPEN_LOG, open).apply();
    }

    /**
     * Every accessor goes through here, so all four methods share the file named by
     * PREFERENCES_NAME; renaming that file or either key would make stored flags read back as
     * false.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
