/*
 * Stand-in for the Aliyun IoT API client's request (com.aliyun.iot.aep.sdk.apiclient), part of the
 * Aliyun IoT stand-in: a cloud API path and its parameters.
 */
package com.aliyun.iot.aep.sdk.apiclient.request;

import java.util.Map;

public class IoTRequest {
    private final String path;
    private final Map<String, Object> params;

    public IoTRequest(String path, Map<String, Object> params) {
        this.path = path;
        this.params = params;
    }

    public String getPath() {
        return path;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
