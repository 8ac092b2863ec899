/*
 * Stand-in for the Aliyun mobile push service interface (com.alibaba.sdk.android.push); see
 * noonesdk.PushServiceFactory, which hands out the working instance.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.graphics.Bitmap;

public interface CloudPushService {

    void register(Context context, CommonCallback callback);

    void setDebug(boolean debug);

    void setLogLevel(int level);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void addAlias(String alias, CommonCallback callback);

    void removeAlias(String alias, CommonCallback callback);

    void turnOnPushChannel(CommonCallback callback);

    void turnOffPushChannel(CommonCallback callback);

    /** Answers "on" or "off". */
    void checkPushChannelStatus(CommonCallback callback);

    void clearNotifications();

    void setNotificationLargeIcon(Bitmap icon);

    void setNotificationSmallIcon(int iconId);

    void setNotificationSoundFilePath(String path);
}
