package com.aliyun.iotx.linkvisual.media.audio.listener;

public interface LiveIntercomV2Listener {
}
