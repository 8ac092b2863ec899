/*
 * Saves one app version record as JSON under a single key of a private preferences file and reads
 * it back. Saving null stores an empty string, which reading returns as null. With a null context,
 * saving does nothing and reading returns null.
 */
package com.mobile.widget.easy7.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mobile.widget.easy7.mainframe.version.AppVersionInfo;

/**
 * Keeps the last known version information of the app in private SharedPreferences.
 */
public class AppVersionInfoUtils {
    private static final String PREFERENCES_NAME = "app_version_info";
    private static final String KEY_INFO = "info";
    private static final Gson gson = new Gson();

    private AppVersionInfoUtils() {
    }

    public static void saveAppVersionInfo(Context context, AppVersionInfo info) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a following getAppVersionInfo sees the new value.
        sp.edit().putString(KEY_INFO, info == null ? "" : gson.toJson(info)).apply();
    }

    /**
     * @return the saved information, or null when none was saved
     */
    public static AppVersionInfo getAppVersionInfo(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(KEY_INFO, "");
        if (json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, AppVersionInfo.class);
    }
}
