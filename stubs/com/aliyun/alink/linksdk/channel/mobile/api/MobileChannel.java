/*
 * Stand-in for the Aliyun link SDK's mobile channel (cloud push to the phone), part of the Aliyun
 * IoT stand-in: listeners are kept, and no message comes from the unreachable cloud.
 */
package com.aliyun.alink.linksdk.channel.mobile.api;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MobileChannel {
    private static MobileChannel instance;
    private final Set<IMobileDownstreamListener> listeners = new CopyOnWriteArraySet<>();

    public static synchronized MobileChannel getInstance() {
        if (instance == null) {
            instance = new MobileChannel();
        }
        return instance;
    }

    public void registerDownstreamListener(boolean sticky, IMobileDownstreamListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unRegisterDownstreamListener(IMobileDownstreamListener listener) {
        listeners.remove(listener);
    }
}
