/*
 * Stand-in for the JPush notification record (cn.jpush.android.api.NotificationMessage) handed
 * to a JPushMessageReceiver; see JPushInterface. It carries the notification's in-app content.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {

    public String inAppMsgContentBody;

    @Override
    public String toString() {
        return "NotificationMessage{inAppMsgContentBody='" + inAppMsgContentBody + "'}";
    }
}
