/*
 * Stand-in for the Aliyun mobile push advanced notification style (com.alibaba.sdk.android.push
 * .notification): the basic style plus importance, sound, vibration, lights and icon; see
 * CustomNotificationBuilder.
 */
package com.alibaba.sdk.android.push.notification;

public class AdvancedCustomPushNotification extends BasicCustomPushNotification {

    private final int importance;
    private final int sound;
    private final int vibrate;
    private final int lights;
    private int icon;

    public AdvancedCustomPushNotification(int importance, int sound, int vibrate, int lights) {
        this.importance = importance;
        this.sound = sound;
        this.vibrate = vibrate;
        this.lights = lights;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
