package com.mobile.widget.easy7.pt.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local settings of the platform screens kept in private SharedPreferences.
 */
public class PT_SystemConfigUtils {
    private static final String PREFERENCES_NAME = "pt_system_config";
    private static final String KEY_INCOGNITO = "device_list_incognito";

    /**
     * @return whether the device list is traceless: it then opens at the root instead of the path
     * last opened. Off by default.
     */
    public static boolean getIncognito(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_INCOGNITO, false);
    }

    public static void setIncognito(Context context, boolean incognito) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_INCOGNITO, incognito).apply();
    }
}
