/*
 * Receives the Alibaba push SDK's message callbacks and relays some of them to the rest of the app
 * as broadcasts limited to this app's package. Notifications and data messages both go out under
 * the receive action, opened notifications under the open action, and removals under the remove
 * action. Each handler first returns early when context is null, then logs what arrived. Clicks
 * with no action and notifications received in the app are only logged. The payload travels in the
 * "notification" extra: the extra map as text, the message content, or the opened notification's
 * extra string, while removals carry none.
 */
package com.dranonix.bclalipush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public class MyMessageReceiver extends MessageReceiver {
    public static final String REC_TAG = "receiver";
    // 收到推送消息
    public static final String onNotificationReceive = "com.dranonix.bcl.push.NOTIFICATION_RECEIVE";
    // 推送消息打开
    public static final String onNotificationOpen = "com.dranonix.bcl.push.NOTIFICATION_OPEN";
    // 推送消息移除
    public static final String onNotificationRemove = "com.dranonix.bcl.push.NOTIFICATION_REMOVE";

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        if(context == null){
            Log.e("MyMessageReceiver", "context == null");
            return;
        }
        Log.e("MyMessageReceiver", "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
        //收到消息，发送广播。
        Intent notificationIntent = new Intent(onNotificationReceive);
        // The map is sent as its toString text, so a listener gets something like "{key=value}"
        // rather than a map.
        notificationIntent.putExtra("notification", extraMap.toString());
        // setPackage keeps the broadcast within this app's own components.
        notificationIntent.setPackage(context.getPackageName());
        context.sendBroadcast(notificationIntent);
    }

    /**
     * 处理无通知栏推送消息
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        if (context == null) {
            Log.e("MyMessageReceiver", "context == null");
            return;
        }
        Log.e("MyMessageReceiver", "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " +
                cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
        //无通知栏推送消息 也要发送广播。
        Intent notificationIntent = new Intent(onNotificationReceive);
        // Shares the receive action with onNotification, so listeners see either map text or raw
        // message content in the same extra.
        notificationIntent.putExtra("notification", cPushMessage.getContent());
        notificationIntent.setPackage(context.getPackageName());
        context.sendBroadcast(notificationIntent);
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        if(context == null){
            Log.e("MyMessageReceiver", "context == null");
            return;
        }
        Log.e("MyMessageReceiver", "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        // 推送消息被点击，发送广播。
        Intent notificationIntent = new Intent(onNotificationOpen);
        // The SDK hands the extras here as a String already, so it is forwarded without
        // conversion.
        notificationIntent.putExtra("notification", extraMap);
        notificationIntent.setPackage(context.getPackageName());
        context.sendBroadcast(notificationIntent);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        if(context == null){
            Log.e("MyMessageReceiver", "context == null");
            return;
        }
        // Only logged; no broadcast is sent for clicks without an action.
        Log.e("MyMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        if(context == null){
            Log.e("MyMessageReceiver", "context == null");
            return;
        }
        // Only logged, including the open type, activity and URL.
        Log.e("MyMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", " +
                "extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        if(context == null){
            Log.e("MyMessageReceiver", "context == null");
            return;
        }
        Log.e("MyMessageReceiver", "onNotificationRemoved");
        // The removal broadcast carries no extras, so listeners cannot tell which message was
        // removed.
        Intent notificationIntent = new Intent(onNotificationRemove);
        notificationIntent.setPackage(context.getPackageName());
        context.sendBroadcast(notificationIntent);
    }
}
