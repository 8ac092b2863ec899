/*
 * Stores and reads one string under a fixed key in an app-private preferences file that is shared
 * by every instance.
 */
package com.mobile.widget.easy7.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps one marker string in private SharedPreferences.
 */
public class SaveMessage {
    private static final String PREFERENCES_NAME = "save_message";
    private static final String KEY_MESSAGE = "message";
    private final SharedPreferences sharedPreferences;

    public SaveMessage(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void saveMsg(String message) {
        // apply() writes to disk in the background; a getMsg call right after it already sees the
        // new value.
        sharedPreferences.edit().putString(KEY_MESSAGE, message).apply();
    }

    public String getMsg() {
        // Returns an empty string until something has been saved.
        return sharedPreferences.getString(KEY_MESSAGE, "");
    }
}
