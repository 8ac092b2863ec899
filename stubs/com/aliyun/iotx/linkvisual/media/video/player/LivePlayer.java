package com.aliyun.iotx.linkvisual.media.video.player;

public class LivePlayer {
}
