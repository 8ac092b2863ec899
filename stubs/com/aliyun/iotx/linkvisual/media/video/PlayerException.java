package com.aliyun.iotx.linkvisual.media.video;

public class PlayerException {
}
