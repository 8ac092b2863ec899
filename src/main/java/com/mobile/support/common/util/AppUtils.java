/*
 * Static helpers for app-level information: version, installed packages, the SIP user id and a
 * shared preference flag. It also provides a double-click guard and starting the keep-alive
 * service. The only shared state is lastClickTime, read and written under the class lock.
 */
package com.mobile.support.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import com.dranonix.bclloglibrary.core.BCLLog;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.keepaliveserver.WhiteService;

/**
 * 应用信息与应用级操作
 */
public class AppUtils {

    /**
     * 两次点击间隔小于该值（毫秒）视为连续点击
     */
    private static final long CONTINUOUS_CLICK_INTERVAL = 500;
    private static final String PREFERENCES_NAME = "common_app_setting";
    private static final String KEY_LOCATION_PERMISSION = "location_permission_asked";

    /**
     * Time of the last isContinuousClick call on the elapsedRealtime clock. Zero means no click
     * has been seen yet.
     */
    private static long lastClickTime;

    private AppUtils() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 版本名称，取不到时为空字符串
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be null in the manifest, so it is mapped to an empty string.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            BCLLog.e(e.getMessage());
            return "";
        }
    }

    /**
     * 是否安装了指定包名的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        if (TextUtil.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 与上一次点击的间隔小于 500 毫秒时返回 true；每次调用都记为一次点击
     */
    public static synchronized boolean isContinuousClick() {
        // Uses elapsedRealtime, which is monotonic, so changing the wall clock cannot fake or hide
        // a double click.
        long now = SystemClock.elapsedRealtime();
        // Example: calls at 1000 and 1300 ms give 300 < 500, so true. A next call at 1900 gives
        // 600, so false. Because every call updates lastClickTime, steady taps 400 ms apart keep
        // returning true.
        boolean continuous = lastClickTime != 0 && now - lastClickTime < CONTINUOUS_CLICK_INTERVAL;
        lastClickTime = now;
        return continuous;
    }

    /**
     * 本机在设备 SDK 中的 SIP 用户 ID（即 APP ID），没有时为空字符串
     */
    public static String getSipUserId(Context context) {
        String sipUserId = TDDataSDKManager.getInstance().getSipUserId();
        return sipUserId == null ? "" : sipUserId;
    }

    /**
     * 记录定位权限是否已向用户询问过
     */
    public static void saveLocationPermission(Context context, boolean asked) {
        // Uses the application context, so any Context gives the same preference file. apply()
        // writes asynchronously, so a read right after sees the in-memory value.
        context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_LOCATION_PERMISSION, asked).apply();
    }

    /**
     * 启动后台保活服务
     */
    public static void startKeepAliveServer(Context context) {
        Intent intent = new Intent(context, WhiteService.class);
        try {
            // From Android O on, a background app must use startForegroundService, and the service
            // must then call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            BCLLog.e(e.getMessage());
        }
    }
}
