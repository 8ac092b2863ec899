/*
 * Stand-in for the Aliyun link SDK's device event callback (com.aliyun.alink.linksdk.tmp), part of
 * the Aliyun IoT stand-in.
 */
package com.aliyun.alink.linksdk.tmp.device.panel.listener;

public interface IPanelEventCallback {
    void onNotify(String iotId, String topic, Object data);
}
