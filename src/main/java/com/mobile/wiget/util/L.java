package com.mobile.wiget.util;

import android.util.Log;

/**
 * Log helper of the device SDK layer. The one-argument forms tag the line with the calling class
 * and method, so the many call sites need no tag of their own.
 */
public class L {
    private static final String TAG = "DeviceSDK";
    private static volatile boolean openLog = true;

    private L() {
    }

    public static void setOpenLog(boolean open) {
        openLog = open;
    }

    public static void d(String msg) {
        if (!openLog) {
            return;
        }
        Log.d(TAG, where() + msg);
    }

    public static void d(String tag, String msg) {
        if (!openLog) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        if (!openLog) {
            return;
        }
        Log.i(TAG, where() + msg);
    }

    public static void i(String tag, String msg) {
        if (!openLog) {
            return;
        }
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        if (!openLog) {
            return;
        }
        Log.e(TAG, where() + msg);
    }

    public static void e(String tag, String msg) {
        if (!openLog) {
            return;
        }
        Log.e(tag, msg);
    }

    private static String where() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // the caller is the first frame after the frames of this class
        int i = 0;
        while (i < stack.length && !L.class.getName().equals(stack[i].getClassName())) {
            i++;
        }
        while (i < stack.length && L.class.getName().equals(stack[i].getClassName())) {
            i++;
        }
        if (i >= stack.length) {
            return "";
        }
        StackTraceElement caller = stack[i];
        String className = caller.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName() + ": ";
    }
}
