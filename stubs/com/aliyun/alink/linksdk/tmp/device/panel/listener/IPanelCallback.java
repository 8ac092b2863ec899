/*
 * Stand-in for the Aliyun link SDK's device panel callback (com.aliyun.alink.linksdk.tmp), part of
 * the Aliyun IoT stand-in.
 */
package com.aliyun.alink.linksdk.tmp.device.panel.listener;

public interface IPanelCallback {
    void onComplete(boolean isSuccess, Object data);
}
