/*
 * Reposts each panel callback result to the main-thread handler, so subclasses implement
 * onMainThreadComplete and receive the result on the main thread.
 */
package com.mobile.opensdk.business;

import androidx.annotation.Nullable;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;

public abstract class TDPanelCallback implements IPanelCallback {
    @Override
    public void onComplete(final boolean isSuccess, @Nullable final Object data) {
        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onMainThreadComplete(isSuccess,data);
            }
        });
    }
    public abstract void onMainThreadComplete(boolean isSuccess, @Nullable Object data);
}
