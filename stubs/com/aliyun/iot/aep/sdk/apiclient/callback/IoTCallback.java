/*
 * Stand-in for the Aliyun IoT API client's callback (com.aliyun.iot.aep.sdk.apiclient), part of the
 * Aliyun IoT stand-in: the cloud API cannot be reached from this client.
 */
package com.aliyun.iot.aep.sdk.apiclient.callback;

import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public interface IoTCallback {
    void onFailure(IoTRequest request, Exception e);

    void onResponse(IoTRequest request, IoTResponse response);
}
