/*
 * Forwards live view, recording, talk, PTZ and playback calls for one device channel to the
 * TDBasePlayerInfo that TDPlayerManage keeps under playerId. Every method goes through info(),
 * which yields null without asking TDPlayerManage when the id is null or the handle is marked
 * destroyed. Only setDestroyed, called from outside, changes that flag. The view passed to
 * initWithFatherView is remembered even when no player is found.
 */
package com.mobile.opensdk.sdk;

import android.os.Handler;
import android.widget.FrameLayout;

import com.mobile.basesdk.bean.TDPlaybackParam;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.Client_PTZ_UserData;
import com.mobile.common.po.LogonHostInfo;
import com.mobile.opensdk.business.TDPlayerManage;
import com.mobile.opensdk.sdk.bean.TDConstants;

/**
 * Handle of one live/playback player, made by TDOpenSDKManage.createPlayer. Every call is passed
 * to the player registered in TDPlayerManage under this handle's id, which refreshes the device's
 * logon handle on each lookup. A handle whose player is gone (destroyed, or none was created)
 * answers -1, false or an error callback.
 */
public class TDPlayer {
    private final String deviceId;
    private final int channelNum;
    private final int streamType;
    private final String playerId;
    private FrameLayout frameLayout;
    /**
     * Once true, info() stops doing lookups, so every call behaves as if the player were gone even
     * if TDPlayerManage still holds it; setDestroyed(false) turns lookups back on.
     */
    private boolean destroyed;

    public TDPlayer(String deviceId, int channelNum, int streamType, String playerId) {
        this.deviceId = deviceId;
        this.channelNum = channelNum;
        this.streamType = streamType;
        this.playerId = playerId;
    }

    private TDBasePlayerInfo info() {
        // Checked before the lookup, so a null id is never passed to TDPlayerManage.
        if (playerId == null || destroyed) {
            return null;
        }
        return TDPlayerManage.getInstance().getPlayerInfo(playerId);
    }

    public String getPlayerId() {
        return playerId;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    /** The container the player's surface was put in by initWithFatherView. */
    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public boolean initWithFatherView(FrameLayout view) {
        // The view is stored before the lookup, so getFrameLayout returns it even when this method
        // returns false because no player was found.
        frameLayout = view;
        TDBasePlayerInfo info = info();
        return info != null && info.initWithFatherView(view);
    }

    public void setHandler(Handler handler) {
        TDBasePlayerInfo info = info();
        if (info != null) {
            info.setHandler(handler);
        }
    }

    public void setVideoDecoderType(int decoderType) {
        TDBasePlayerInfo info = info();
        if (info != null) {
            info.setVideoDecoderType(decoderType);
        }
    }

    public void refreshSufaceView() {
        TDBasePlayerInfo info = info();
        if (info != null) {
            info.refreshSufaceView();
        }
    }

    public void showSurfaceView(int visibility) {
        TDBasePlayerInfo info = info();
        if (info != null) {
            info.showSurfaceView(visibility);
        }
    }

    public int startRealPlay() {
        TDBasePlayerInfo info = info();
        return info == null ? -1 : info.startRealPlay();
    }

    public int stopRealPlay() {
        TDBasePlayerInfo info = info();
        // Unlike most methods here, a missing player gives TD_SDK_DEVICE_VIDEO_NOT_PLAY rather
        // than -1, so the caller gets that SDK code.
        return info == null ? TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue() : info.stopRealPlay();
    }

    public boolean getPlayStatus() {
        TDBasePlayerInfo info = info();
        return info != null && info.getPlayStatus();
    }

    public long realPlayGetRxBytesPerSec() {
        TDBasePlayerInfo info = info();
        return info == null ? -1 : info.realPlayGetRxBytesPerSec();
    }

    public int openSound() {
        TDBasePlayerInfo info = info();
        return info == null ? -1 : info.openSound();
    }

    public int closeSound() {
        TDBasePlayerInfo info = info();
        return info == null ? -1 : info.closeSound();
    }

    public boolean getOpenSoundStatus() {
        TDBasePlayerInfo info = info();
        return info != null && info.getOpenSoundStatus();
    }

    public int capturePicture(String path) {
        TDBasePlayerInfo info = info();
        return info == null ? -1 : info.capturePicture(path);
    }

    public int startLocalRecord(String path) {
        TDBasePlayerInfo info = info();
        return info == null ? -1 : info.startLocalRecordWithFile(path);
    }

    public int stopLocalRecord() {
        TDBasePlayerInfo info = info();
        return info == null ? -1 : info.stopLocalRecord();
    }

    public void startVoiceTalk(boolean isNeedOpenSound, TDSDKListener.TDOpenTalkCallback callback) {
        TDBasePlayerInfo info = info();
        if (info == null) {
            if (callback != null) {
                // Talk needs a player; without one the callback gets TD_SDK_DEVICE_VIDEO_NOT_PLAY,
                // and a null callback leaves the failure silent.
                callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue());
            }
            return;
        }
        info.startVoiceTalk(isNeedOpenSound, callback);
    }

    public int stopVoiceTalk() {
        TDBasePlayerInfo info = info();
        return info == null ? -1 : info.stopVoiceTalk();
    }

    public boolean getTalkStatus() {
        TDBasePlayerInfo info = info();
        return info != null && info.getTalkStatus();
    }

    /**
     * Moves the camera: cmd is the PTZ command, speed its speed, userData who sends it.
     */
    public int controlPTZWithUserData(int cmd, int speed, Client_PTZ_UserData userData) {
        TDBasePlayerInfo info = info();
        // Calls controlPTZ on the player with the same three arguments in the same order.
        return info == null ? -1 : info.controlPTZ(cmd, speed, userData);
    }

    /**
     * logonHostInfo and deviceType come from the caller, not from this handle's deviceId, and go
     * through unchanged.
     */
    public void ptSdkFindFileEx(Client_DVR_TIME from, Client_DVR_TIME to, String channelNo, int type, int fileType,
                                LogonHostInfo logonHostInfo, TDSDKListener.TDGetPTSDKFileCallBack callback, int deviceType) {
        TDBasePlayerInfo info = info();
        if (info == null) {
            if (callback != null) {
                // Unlike startVoiceTalk, a missing player is reported here as TD_DEFAULT_ERROR.
                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        info.ptSdkFindFileEx(from, to, channelNo, type, fileType, logonHostInfo, callback, deviceType);
    }

    public int startPlayback(TDPlaybackParam param) {
        TDBasePlayerInfo info = info();
        return info == null ? -1 : info.startPlayback(param);
    }

    public int stopPlayback() {
        TDBasePlayerInfo info = info();
        // Returns the same not-playing code as stopRealPlay when no player is found.
        return info == null ? TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue() : info.stopPlayback();
    }

    public int pausePlayback() {
        TDBasePlayerInfo info = info();
        return info == null ? -1 : info.pausePlayback();
    }

    public int resumePlayback() {
        TDBasePlayerInfo info = info();
        return info == null ? -1 : info.resumePlayback();
    }

    public int playBackFastForward(int rate) {
        TDBasePlayerInfo info = info();
        return info == null ? -1 : info.playBackFastForward(rate);
    }

    public int playBackStep() {
        TDBasePlayerInfo info = info();
        return info == null ? -1 : info.playBackStep();
    }

    public boolean getPlayBackStatus() {
        TDBasePlayerInfo info = info();
        return info != null && info.getPlayBackStatus();
    }

    public int updateHardPlay(int[] values) {
        TDBasePlayerInfo info = info();
        // The array reference is passed on, so values the player writes into it are seen by the
        // caller. With no player the array is left untouched and -1 is returned.
        return info == null ? -1 : info.updateHardPlay(values);
    }
}
