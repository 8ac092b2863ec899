package com.aliyun.iot.aep.sdk.apiclient.callback;

public interface IoTCallback {
}
