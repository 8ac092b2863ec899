package com.aliyun.iot.aep.sdk.apiclient.request;

public class IoTRequest {
}
