/*
 * Applies one fixed status bar style to an activity. with() only wraps the activity, and init()
 * does the work: it sets up the window in white through StatusBarUtil, then switches the bar to
 * dark text, since lightMode is always true.
 */
package com.mobile.support.common.common;

import android.app.Activity;
import android.graphics.Color;

/**
 * 状态栏设置的链式写法：StatusBarUtils.with(activity).init()
 */
public class StatusBarUtils {

    private final Activity activity;
    /**
     * 状态栏颜色，默认白色
     */
    private final int color = Color.WHITE;
    /**
     * 是否使用深色文字，默认是
     */
    private final boolean lightMode = true;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    /**
     * 应用设置
     */
    public void init() {
        // A null activity makes init() return early, so with(null).init() changes nothing.
        if (activity == null) {
            return;
        }
        StatusBarUtil.initWindows(activity, color);
        if (lightMode) {
            StatusBarUtil.StatusBarLightMode(activity);
        }
    }
}
