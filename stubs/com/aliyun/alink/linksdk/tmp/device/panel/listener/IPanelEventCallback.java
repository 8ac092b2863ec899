package com.aliyun.alink.linksdk.tmp.device.panel.listener;

public interface IPanelEventCallback {
}
