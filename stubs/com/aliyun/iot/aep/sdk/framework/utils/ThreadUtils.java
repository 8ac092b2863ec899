package com.aliyun.iot.aep.sdk.framework.utils;

public class ThreadUtils {
}
