/*
 * Common contract for one push service, so callers can switch between implementations without
 * changing their own code. Asynchronous work (initialisation, account, alias, turning push on or
 * off, and asking its state) reports through a CommonCallback. Vendor channel registration and
 * notification styling return a boolean directly instead.
 */
package com.dranonix.bclcorepush;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * One push service (cloud push or JPush) seen through the same calls: initialise, bind the
 * account and alias, register the vendor channels, turn push on and off, style the notifications.
 */
public interface IBCLPush {
    /**
     * Takes the service's app id, key and secret; the outcome arrives through commonCallback, not
     * as a return value.
     */
    void initPushWithAppKey(Context context, String appId, String appKey, String appSecret, CommonCallback commonCallback);

    void bindAccount(String account, CommonCallback commonCallback);

    void unbindAccount(CommonCallback commonCallback);

    void addAlias(Context context, String alias, CommonCallback commonCallback);

    void deleteAlias(Context context, String alias, CommonCallback commonCallback);

    /**
     * The vendor registration methods return a boolean instead of using a callback; the Huawei one
     * takes the Application rather than a Context.
     */
    boolean registerHuaWei(Application application);

    boolean registerXiaoMi(Context context, String appId, String appKey);

    boolean registerMeiZu(Context context, String appId, String appKey);

    boolean registerOppo(Context context, String appKey, String appSecret);

    boolean registerVivo(Context context);

    boolean registerFCM(Context context, String appId, String appKey);

    void turnOnPush(Context context, CommonCallback commonCallback);

    void turnOffPush(Context context, CommonCallback commonCallback);

    /**
     * The on or off state is reported through the callback, like the other asynchronous calls, not
     * returned.
     */
    void isPushOn(Context context, CommonCallback commonCallback);

    void clearNotification(Context context);

    void setNotificationFeatures(int smallIcon, Bitmap largeBitmap, String soundAssetPath);

    boolean setBasicNotification(int notificationId, int remindType, int statusBarDrawable, boolean isAppInForeground,
                                 int notificationFlags, boolean setServerOptionFirst);

    /**
     * Takes the same parameters as setBasicNotification, plus importance, sound, vibrate, lights
     * and icon.
     */
    boolean setAdvancedNotification(int notificationId, int remindType, int statusBarDrawable, boolean isAppInForeground,
                                    int notificationFlags, boolean setServerOptionFirst, int importance, int sound,
                                    int vibrate, int lights, int icon);
}
