/*
 * Stand-in for the Aliyun mobile push SDK entry (com.alibaba.sdk.android.push.noonesdk
 * .PushServiceFactory), a push service this machine cannot reach. init keeps the app context and
 * keys; getCloudPushService hands out the one service, which keeps this device's id, account,
 * aliases and channel switch in the app's preferences and answers every call on the main thread
 * as the service does when it accepts it. Before init every call fails.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public final class PushServiceFactory {

    private static final LocalCloudPushService SERVICE = new LocalCloudPushService();

    private PushServiceFactory() {
    }

    public static void init(Context context, String appKey, String appSecret) {
        SERVICE.init(context, appKey, appSecret);
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
