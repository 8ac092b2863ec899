/*
 * Keeps one static Toast and cancels it before showing the next, so rapid calls replace the
 * message instead of queuing. Every overload ends in show(Context, CharSequence, int), which
 * builds the toast on the application context. Toast.makeText needs a Looper thread, so call these
 * methods from the main thread.
 */
package com.mobile.support.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 统一管理：同一时刻只显示一个 Toast，新的提示替换旧的
 */
public class T {

    private static Toast toast;

    private T() {
    }

    /**
     * 短时间显示
     */
    public static void showShort(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示
     */
    public static void showLong(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    /**
     * 自定义显示时长：{@link Toast#LENGTH_SHORT} 或 {@link Toast#LENGTH_LONG}；其他值大于 0 时按长时间显示
     */
    public static void show(Context context, CharSequence message, int duration) {
        if (context == null || message == null) {
            return;
        }
        // Any value other than LENGTH_SHORT, negatives included, becomes LENGTH_LONG.
        int toastDuration = duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), message, toastDuration);
        toast.show();
    }

    public static void show(Context context, int message, int duration) {
        if (context == null) {
            return;
        }
        // Resolves the string resource first, so an unknown id throws from getText.
        show(context, context.getResources().getText(message), duration);
    }

    /**
     * 显示提示，duration 为毫秒数：2 秒以内按短时间显示，否则按长时间显示
     */
    public static void showToast(Context context, String message, int duration) {
        // Example: 2000 ms shows a short toast and 2001 ms a long one; the exact millisecond count
        // is not kept.
        show(context, message, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
