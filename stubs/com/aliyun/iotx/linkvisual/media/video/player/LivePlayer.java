/*
 * Stand-in for the Aliyun LinkVisual live player, part of the Aliyun IoT stand-in. Its streams come
 * from the Aliyun cloud, which this client cannot reach: prepare() reports a source error to the
 * error listener (on the main thread) and nothing is played, recorded or captured.
 */
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;

import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.iotx.linkvisual.media.video.HardwareDecoderable;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;

import java.io.File;

public class LivePlayer implements HardwareDecoderable {
    /** What is being played: its bit rate in bits per second. */
    public static class PlayInfo {
        public long bitRate;
    }

    private String iotId;
    private OnErrorListener onErrorListener;

    public LivePlayer(Context context) {
    }

    public void setIPCLiveDataSource(String iotId, int streamType) {
        this.iotId = iotId;
    }

    public void setDecoderStrategy(DecoderStrategy strategy) {
    }

    public void setTextureView(ZoomableTextureView view) {
    }

    public void clearTextureView() {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setVolume(float volume) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnRenderedFirstFrameListener(OnRenderedFirstFrameListener listener) {
    }

    public void setOnPlayerStateChangedListener(OnPlayerStateChangedListener listener) {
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
                        "stream of " + iotId + " is not reachable"));
            }
        });
    }

    public void start() {
    }

    public void stop() {
    }

    public void release() {
    }

    public PlayInfo getCurrentPlayInfo() {
        return new PlayInfo();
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
