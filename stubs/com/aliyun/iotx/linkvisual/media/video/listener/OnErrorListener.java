/*
 * Stand-in for a listener of the Aliyun LinkVisual player SDK, part of the Aliyun IoT stand-in.
 */
package com.aliyun.iotx.linkvisual.media.video.listener;

import com.aliyun.iotx.linkvisual.media.video.PlayerException;

public interface OnErrorListener {
    void onError(PlayerException e);
}
