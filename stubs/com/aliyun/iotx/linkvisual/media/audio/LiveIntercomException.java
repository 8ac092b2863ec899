package com.aliyun.iotx.linkvisual.media.audio;

public class LiveIntercomException {
}
