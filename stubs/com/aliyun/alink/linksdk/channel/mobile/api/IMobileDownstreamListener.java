package com.aliyun.alink.linksdk.channel.mobile.api;

public interface IMobileDownstreamListener {
}
