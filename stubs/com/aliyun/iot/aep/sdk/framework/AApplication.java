package com.aliyun.iot.aep.sdk.framework;

public class AApplication {
}
