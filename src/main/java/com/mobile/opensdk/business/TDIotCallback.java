/*
 * Adapts the cloud API callback. Each answer or failure is wrapped in a Runnable posted on the
 * shared main-thread handler, and subclasses supply the two onMainThread methods that run there.
 */
package com.mobile.opensdk.business;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;

/**
 * Re-posts the cloud API's answer to the main thread, so the onMainThread implementations may
 * touch views directly (as TDPanelCallback does for panel calls).
 */
public abstract class TDIotCallback implements IoTCallback {
    @Override
    public void onFailure(final IoTRequest request, final Exception e) {
        // The request and exception are captured as finals so the Runnable can deliver them later;
        // this call returns before the subclass method runs.
        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onMainThreadFailure(request, e);
            }
        });
    }

    @Override
    public void onResponse(final IoTRequest request, final IoTResponse response) {
        // Responses take the same path, so a subclass never handles a response on the calling
        // thread.
        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onMainThreadResponse(request, response);
            }
        });
    }

    public abstract void onMainThreadFailure(IoTRequest request, Exception e);

    public abstract void onMainThreadResponse(IoTRequest request, IoTResponse response);
}
