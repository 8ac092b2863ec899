package com.aliyun.iot.aep.sdk.apiclient.callback;

public class IoTResponse {
}
