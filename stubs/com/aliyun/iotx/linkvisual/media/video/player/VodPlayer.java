/*
 * Stand-in for the Aliyun LinkVisual recording player, part of the Aliyun IoT stand-in. Recordings
 * of a device seen through the Aliyun cloud cannot be reached from this client: prepare() reports a
 * source error to the error listener (on the main thread) and nothing is played.
 */
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;

import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.iotx.linkvisual.media.video.HardwareDecoderable;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;

import java.io.File;

/**
 * Keeps only the device id and the error listener; every other setter, start, pause, stop and
 * release does nothing, getCurrentPosition returns 0, and the snapshot and recording calls return
 * false.
 */
public class VodPlayer implements HardwareDecoderable {
    private String iotId;
    private OnErrorListener onErrorListener;

    public VodPlayer(Context context) {
    }

    public void setDataSourceByIPCRecordTime(String iotId, int beginTime, int endTime, int seekTime, int streamType) {
        this.iotId = iotId;
    }

    public void setDecoderStrategy(DecoderStrategy strategy) {
    }

    public void setTextureView(ZoomableTextureView view) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setVolume(float volume) {
    }

    public void setPlaybackSpeed(int speed) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnRenderedFirstFrameListener(OnRenderedFirstFrameListener listener) {
    }

    public void prepare() {
        final OnErrorListener listener = onErrorListener;
        if (listener == null) {
            return;
        }
        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new PlayerException(PlayerException.SOURCE_ERROR, PlayerException.SOURCE_ERROR,
                        "recordings of " + iotId + " are not reachable"));
            }
        });
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void release() {
    }

    public long getCurrentPosition() {
        return 0;
    }

    public boolean snapShotToFile(File file) {
        return false;
    }

    public boolean startRecordingContent(File file) {
        return false;
    }

    public boolean stopRecordingContent() {
        return false;
    }
}
