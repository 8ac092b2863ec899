/*
 * Forwards playback of recorded files to the TDBaseLocalPlayerInfo that TDPlayerManage holds under
 * one player id, looking it up again on each call. Only the id is kept, so whether a file is open
 * or sound is on is held by the player, not by this handle.
 */
package com.mobile.opensdk.sdk;

import android.os.Handler;

import com.mobile.opensdk.business.TDBaseLocalPlayerInfo;
import com.mobile.opensdk.business.TDPlayerManage;

/**
 * Handle of one player of saved files, made by TDOpenSDKManage.createLocalPlayer. Every call is
 * passed to the player registered in TDPlayerManage under this handle's id; once that player is
 * destroyed the handle answers -1 (getPlayStatus: no play fd) or false.
 */
public class TDLocalPlayer {
    private final String playerId;

    public TDLocalPlayer(String playerId) {
        this.playerId = playerId;
    }

    /**
     * Returns null once TDPlayerManage no longer has the id. Each caller below checks for that,
     * and setHandler then does nothing at all.
     */
    private TDBaseLocalPlayerInfo info() {
        return TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setHandler(Handler handler) {
        TDBaseLocalPlayerInfo info = info();
        if (info != null) {
            info.setHandler(handler);
        }
    }

    /**
     * openNew is passed through untouched; what it means is left to the player.
     */
    public int startLocalPlay(String recordFilePath, boolean openNew) {
        TDBaseLocalPlayerInfo info = info();
        return info == null ? -1 : info.startLocalPlay(recordFilePath, openNew);
    }

    public int stopLocalPlay() {
        TDBaseLocalPlayerInfo info = info();
        return info == null ? -1 : info.stopLocalPlay();
    }

    /** The play fd while a file is open, -1 when none is. */
    public long getPlayStatus() {
        TDBaseLocalPlayerInfo info = info();
        return info == null ? -1 : info.getPlayStatus();
    }

    public int sdkPlayPause() {
        TDBaseLocalPlayerInfo info = info();
        return info == null ? -1 : info.sdkPlayPause();
    }

    /**
     * The method is named sdkPlayStep here but calls playLocalStep on the player.
     */
    public int sdkPlayStep() {
        TDBaseLocalPlayerInfo info = info();
        return info == null ? -1 : info.playLocalStep();
    }

    public int sdkPlayFast(int speed) {
        TDBaseLocalPlayerInfo info = info();
        return info == null ? -1 : info.sdkPlayFast(speed);
    }

    public int sdkPlayFastbackward() {
        TDBaseLocalPlayerInfo info = info();
        return info == null ? -1 : info.sdkPlayFastbackward();
    }

    /** Position in the file, 0 to 100. */
    public float sdkPlayGetPos() {
        TDBaseLocalPlayerInfo info = info();
        // -1 lies outside the 0 to 100 range, so a caller can tell a missing player from a real
        // position.
        return info == null ? -1 : info.sdkPlayGetPos();
    }

    public int sdkPlaySetPos(float pos) {
        TDBaseLocalPlayerInfo info = info();
        return info == null ? -1 : info.sdkPlaySetPos(pos);
    }

    public int sdkPlayGetPlayTime() {
        TDBaseLocalPlayerInfo info = info();
        return info == null ? -1 : info.sdkPlayGetPlayTime();
    }

    /**
     * Returns long while closeSound returns int, following the player's own return types.
     */
    public long openSound() {
        TDBaseLocalPlayerInfo info = info();
        return info == null ? -1 : info.openSound();
    }

    public int closeSound() {
        TDBaseLocalPlayerInfo info = info();
        return info == null ? -1 : info.closeSound();
    }

    public int capturePicture(String path) {
        TDBaseLocalPlayerInfo info = info();
        return info == null ? -1 : info.capturePicture(path);
    }

    public boolean sdkLocalPlayVideoDecrypt(String password) {
        TDBaseLocalPlayerInfo info = info();
        // The && short-circuits, so with no player the password is never passed on and the result
        // is false.
        return info != null && info.sdkLocalPlayVideoDecryptWithPwd(password);
    }
}
