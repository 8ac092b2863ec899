/*
 * Stand-in for the Aliyun mobile push notification style registry (com.alibaba.sdk.android.push
 * .notification.CustomNotificationBuilder); see noonesdk.PushServiceFactory. It keeps each style
 * under its id; an id of 0 or less, or no style, is refused.
 */
package com.alibaba.sdk.android.push.notification;

import java.util.HashMap;
import java.util.Map;

public final class CustomNotificationBuilder {

    private static final CustomNotificationBuilder INSTANCE = new CustomNotificationBuilder();

    private final Map<Integer, BasicCustomPushNotification> styles = new HashMap<>();

    private CustomNotificationBuilder() {
    }

    public static CustomNotificationBuilder getInstance() {
        return INSTANCE;
    }

    public synchronized boolean setCustomNotification(int notificationId, BasicCustomPushNotification notification) {
        if (notificationId <= 0 || notification == null) {
            return false;
        }
        styles.put(notificationId, notification);
        return true;
    }
}
