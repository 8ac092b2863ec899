/*
 * Stand-in for the Aliyun LinkVisual player SDK (com.aliyun.iotx.linkvisual), part of the Aliyun IoT
 * stand-in: how a player decodes.
 */
package com.aliyun.iotx.linkvisual.media.video;

public interface HardwareDecoderable {
    enum DecoderStrategy {
        FORCE_SOFTWARE,
        HARDWARE_FIRST
    }

    void setDecoderStrategy(DecoderStrategy strategy);
}
