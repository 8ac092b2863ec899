package com.aliyun.iotx.linkvisual.media.video.views;

public class ZoomableTextureView {
}
