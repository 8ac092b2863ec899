/*
 * Stand-in for the Aliyun LinkVisual two-way talk, part of the Aliyun IoT stand-in. The device's
 * talk channel goes through the Aliyun cloud, which this client cannot reach: start() reports an
 * error to the listener (on the main thread).
 */
package com.aliyun.iotx.linkvisual.media.audio;

import android.content.Context;

import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;

public class LiveIntercomV2 {
    public enum LiveIntercomMode {
        SingleTalk,
        DoubleTalk
    }

    /** The talk channel cannot be reached. */
    static final int NOT_REACHABLE = 1;

    private final String iotId;
    private LiveIntercomV2Listener listener;

    public LiveIntercomV2(Context context, String iotId, LiveIntercomMode mode, AudioParams audioParams) {
        this.iotId = iotId;
    }

    public void setLiveIntercomV2Listener(LiveIntercomV2Listener listener) {
        this.listener = listener;
    }

    public void setGainLevel(int level) {
    }

    public void start() {
        final LiveIntercomV2Listener target = listener;
        if (target == null) {
            return;
        }
        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                target.onError(new LiveIntercomException(NOT_REACHABLE, "talk to " + iotId + " is not reachable"));
            }
        });
    }

    public void stop() {
    }

    public void release() {
    }
}
