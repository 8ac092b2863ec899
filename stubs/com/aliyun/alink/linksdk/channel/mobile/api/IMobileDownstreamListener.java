/*
 * Stand-in for the Aliyun link SDK's downstream (cloud push) listener, part of the Aliyun IoT
 * stand-in.
 */
package com.aliyun.alink.linksdk.channel.mobile.api;

public interface IMobileDownstreamListener {
    void onCommand(String method, String data);

    boolean shouldHandle(String method);
}
