/*
 * Static helpers that change an Activity's window; each checks the API level first and does
 * nothing on older systems, where StatusBarLightMode returns LIGHT_MODE_NONE.
 */
package com.mobile.support.common.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与文字颜色
 */
public class StatusBarUtil {

    /**
     * {@link #StatusBarLightMode(Activity)} 的结果：设置失败
     */
    public static final int LIGHT_MODE_NONE = 0;
    /**
     * {@link #StatusBarLightMode(Activity)} 的结果：通过系统接口设置成功
     */
    public static final int LIGHT_MODE_SYSTEM = 3;

    /**
     * Only static methods, so no instances are made.
     */
    private StatusBarUtil() {
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The status bar colour is drawn only when the window draws system bar backgrounds, so
            // the flag is added before the colour is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 状态栏文字和图标改为深色（适合浅色状态栏）
     *
     * @return 成功时为 {@link #LIGHT_MODE_SYSTEM}，系统不支持时为 {@link #LIGHT_MODE_NONE}
     */
    public static int StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // OR keeps every flag already set and adds only the light status bar flag.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return LIGHT_MODE_SYSTEM;
        }
        return LIGHT_MODE_NONE;
    }

    /**
     * 状态栏不再半透明，改为指定颜色，内容从状态栏下方开始
     */
    public static void initWindows(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A translucent status flag would stop the colour from showing, so it is cleared
            // before the colour is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
