/*
 * Stand-in for a listener of the Aliyun LinkVisual player SDK, part of the Aliyun IoT stand-in.
 */
package com.aliyun.iotx.linkvisual.media.video.listener;

public interface OnRenderedFirstFrameListener {
    void onRenderedFirstFrame();
}
