package com.aliyun.iotx.linkvisual.media.video;

public interface HardwareDecoderable {
}
