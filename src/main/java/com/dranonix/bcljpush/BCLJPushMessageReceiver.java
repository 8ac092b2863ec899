/*
 * Receives JPush notification events and rebroadcasts each one inside the app as an Intent with
 * its own action string. Opened, arrived, not-shown and dismissed messages map to the four action
 * constants. Each Intent carries the message text under the "notification" extra and is limited to
 * this app's package. Command results are only logged, with the registration token and a platform
 * label pulled out when present.
 */
package com.dranonix.bcljpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 推送广播接收的消息
 */
public class BCLJPushMessageReceiver extends JPushMessageReceiver {
    public static final String TAG = "BCLJPushMessageReceiver";
    // 应用的发送的action
    public static final String onNotificationOpen = "com.dranonix.bcl.push.NOTIFICATION_OPEN";
    public static final String onNotificationReceive = "com.dranonix.bcl.push.NOTIFICATION_RECEIVE";
    public static final String onNotificationReceiveInApp = "com.dranonix.bcl.push.NOTIFICATION_RECEIVE_IN_APP";
    public static final String onNotificationRemove = "com.dranonix.bcl.push.NOTIFICATION_REMOVE";

    /**
     * Calls the superclass first, then logs an error and returns when context is null, since both
     * the package name and sendBroadcast need it. The other three message handlers follow the same
     * order.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        if (context == null) {
            Log.e(TAG, "context == null");
            return;
        }
        Intent xintent = new Intent(onNotificationOpen);
        // The extra "notification" carries the message's toString() text under the same key for
        // all four actions.
        xintent.putExtra("notification", message.toString());
        // Limiting the broadcast to the app's own package means only receivers inside this app get
        // the event.
        xintent.setPackage(context.getPackageName());
        context.sendBroadcast(xintent);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        if (context == null) {
            Log.e(TAG, "context == null");
            return;
        }
        Intent xintent = new Intent(onNotificationReceive);
        xintent.putExtra("notification", message.toString());
        xintent.setPackage(context.getPackageName());
        context.sendBroadcast(xintent);
    }

    /**
     * A message that arrived but was not shown as a notification is reported under the in-app
     * receive action.
     */
    @Override
    public void onNotifyMessageUnShow(Context context, NotificationMessage message) {
        super.onNotifyMessageUnShow(context, message);
        if (context == null) {
            Log.e(TAG, "context == null");
            return;
        }
        Intent xintent = new Intent(onNotificationReceiveInApp);
        xintent.putExtra("notification", message.toString());
        xintent.setPackage(context.getPackageName());
        context.sendBroadcast(xintent);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        super.onNotifyMessageDismiss(context, message);
        if (context == null) {
            Log.e(TAG, "context == null");
            return;
        }
        Intent xintent = new Intent(onNotificationRemove);
        xintent.putExtra("notification", message.toString());
        xintent.setPackage(context.getPackageName());
        context.sendBroadcast(xintent);
    }

    /**
     * Every command result is logged; only code 10000 with a non-null extras bundle is parsed
     * further.
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
        // 注册成功
        if (cmdMessage != null && cmdMessage.cmd == 10000 && cmdMessage.extra != null) {
            String token =  cmdMessage.extra.getString("token");
            // Bundle.getInt returns 0 for a missing key, which falls to the default label, as does
            // any unlisted code such as 7. Code 4, for example, takes the case 4 label.
            int platform = cmdMessage.extra.getInt("platform");
            String platformDesc;
            switch (platform){
                case 1:
                    platformDesc = "小米";
                    break;
                case 2:
                    platformDesc = "华为";
                    break;
                case 3:
                    platformDesc = "魅族";
                    break;
                case 4:
                    platformDesc = "OPPO";
                    break;
                case 5:
                    platformDesc = "VIVO";
                    break;
                case 6:
                    platformDesc = "ASUS";
                    break;
                case 8:
                    platformDesc = "FCM";
                    break;
                default:
                    platformDesc = "unkown";
                    break;
            }
            Log.e(TAG, "获取到 " + platformDesc + " 的token:" + token);
        }
    }
}
