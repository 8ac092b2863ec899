/*
 * Stand-in for the LogUtils class of the outside HTTP helper library (com.http.utils), which no
 * registry serves. Written from its callers: error(String) writes one line to the Android log.
 */
package com.http.utils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "HttpUtils";

    private LogUtils() {
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
