/*
 * Stand-in for the Aliyun LinkVisual talk listener, part of the Aliyun IoT stand-in.
 */
package com.aliyun.iotx.linkvisual.media.audio.listener;

import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;

public interface LiveIntercomV2Listener {
    void onTalkReady();

    void onRecordStart();

    void onRecordBufferReceived(byte[] buffer, int offset, int length);

    void onRecordEnd();

    void onError(LiveIntercomException e);
}
