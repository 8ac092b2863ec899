/*
 * Stand-in for the Aliyun mobile push notification style (com.alibaba.sdk.android.push
 * .notification); see CustomNotificationBuilder, which keeps the styles by id.
 */
package com.alibaba.sdk.android.push.notification;

/**
 * The setters only store their values; nothing here reads them, so no notification ever shows
 * them.
 */
public class BasicCustomPushNotification {

    private int remindType;
    private int statusBarDrawable;
    private boolean buildWhenAppInForeground;
    private int notificationFlags;
    private boolean serverOptionFirst;

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setStatusBarDrawable(int statusBarDrawable) {
        this.statusBarDrawable = statusBarDrawable;
    }

    public void setBuildWhenAppInForeground(boolean buildWhenAppInForeground) {
        this.buildWhenAppInForeground = buildWhenAppInForeground;
    }

    public void setNotificationFlags(int notificationFlags) {
        this.notificationFlags = notificationFlags;
    }

    public void setServerOptionFirst(boolean serverOptionFirst) {
        this.serverOptionFirst = serverOptionFirst;
    }
}
