package com.aliyun.alink.linksdk.tmp.device.panel;

public class PanelDevice {
}
