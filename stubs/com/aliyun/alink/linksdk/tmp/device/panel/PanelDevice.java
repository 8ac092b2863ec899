/*
 * Stand-in for the Aliyun link SDK's device panel (com.aliyun.alink.linksdk.tmp), part of the Aliyun
 * IoT stand-in. The Aliyun cloud cannot be reached from this client, so a device seen through it is
 * never reachable: every request completes unsuccessfully with an AError (on the main thread);
 * subscribing to its events succeeds and no event arrives.
 */
package com.aliyun.alink.linksdk.tmp.device.panel;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;

public class PanelDevice {
    static final int NOT_REACHABLE = 4201;

    private final String iotId;

    public PanelDevice(String iotId) {
        this.iotId = iotId;
    }

    public String getIotId() {
        return iotId;
    }

    private void unreachable(final IPanelCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(false, new AError(NOT_REACHABLE, "device " + iotId + " is not reachable"));
            }
        });
    }

    public void getStatus(IPanelCallback callback) {
        unreachable(callback);
    }

    public void getProperties(IPanelCallback callback) {
        unreachable(callback);
    }

    public void setProperties(String params, IPanelCallback callback) {
        unreachable(callback);
    }

    public void invokeService(String params, IPanelCallback callback) {
        unreachable(callback);
    }

    public void subAllEvents(IPanelEventCallback eventCallback, final IPanelCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(true, null);
            }
        });
    }

    public void uninit() {
    }
}
