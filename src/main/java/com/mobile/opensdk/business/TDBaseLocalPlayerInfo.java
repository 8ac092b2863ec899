package com.mobile.opensdk.business;

import android.os.Handler;
import android.view.SurfaceView;

/**
 * A player of files the app saved: recordings played through the device SDK
 * (TDLocalPlayerInfo) or MP4 files through the system player (TDMP4LocalPlayerInfo). Methods
 * returning int hand back the implementation's status code; messages reach the handler set with
 * setHandler.
 */
public abstract class TDBaseLocalPlayerInfo {
    public abstract String getPlayerId();

    public abstract SurfaceView getSurface();

    public abstract long getPlayFd();

    public abstract void setPlayFd(int playFd);

    public abstract void setHandler(Handler handler);

    public abstract void sendMainMessage(int index, String data, int param);

    public abstract int startLocalPlay(String recordFilePath, boolean openNew);

    public abstract int stopLocalPlay();

    public abstract int pauseLocalPlay();

    public abstract int resumeLocalPlay();

    public abstract int playLocalStep();

    public abstract int getLocalPlayPos();

    public abstract int setLocalPlayPos(int pos);

    public abstract int getLocalPlayTime();

    public abstract long getPlayStatus();

    public abstract int getDecodeType();

    public abstract int capturePicture(String path);

    public abstract long openSound();

    public abstract int closeSound();

    public abstract boolean sdkLocalPlayVideoDecryptWithPwd(String password);

    public abstract int sdkPlayFast(int speed);

    public abstract int sdkPlayFastbackward();

    public abstract int sdkPlayGetPlayTime();

    public abstract float sdkPlayGetPos();

    public abstract int sdkPlayPause();

    public abstract int sdkPlaySetPos(float pos);

    public abstract long startAudioRecordingPlay(int type, String filePath);

    public abstract long stopAudioRecordingPlay(long playFd);

    public abstract long startAudioAMRPlay(String filePath);

    public abstract int destroy();
}
