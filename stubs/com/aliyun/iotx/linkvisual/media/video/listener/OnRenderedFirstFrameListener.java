package com.aliyun.iotx.linkvisual.media.video.listener;

public interface OnRenderedFirstFrameListener {
}
