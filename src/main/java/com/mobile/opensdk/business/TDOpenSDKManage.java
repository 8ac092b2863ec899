/*
 * Singleton front that asks TDPlayerManage to build or release a player and puts only the player
 * id in the handle the app receives. The handle and TDPlayerManage's record are therefore released
 * together only through the destroy methods here.
 */
package com.mobile.opensdk.business;

import android.widget.FrameLayout;

import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.opensdk.sdk.TDLocalPlayer;
import com.mobile.opensdk.sdk.TDPlayer;

/**
 * Hands out the player handles of the open SDK: each TDPlayer or TDLocalPlayer names a player
 * registered in TDPlayerManage by its id.
 */
public class TDOpenSDKManage {
    private static TDOpenSDKManage instance;

    /**
     * Synchronized so that threads calling this for the first time at once still share one
     * instance.
     */
    public static synchronized TDOpenSDKManage getInstance() {
        if (instance == null) {
            instance = new TDOpenSDKManage();
        }
        return instance;
    }

    /**
     * Null when the device is not known to TDDeviceManage.
     */
    public TDPlayer createPlayer(String devId, int channelIndex, int streamType) {
        TDBasePlayerInfo playerInfo = TDPlayerManage.getInstance().createPlayer(devId, channelIndex, streamType);
        if (playerInfo == null) {
            return null;
        }
        return new TDPlayer(devId, channelIndex, streamType, playerInfo.getPlayerId());
    }

    public TDLocalPlayer createLocalPlayer(FrameLayout surfaceContainer) {
        TDLocalPlayerInfo playerInfo = TDPlayerManage.getInstance().createLocalPlayer(surfaceContainer);
        return new TDLocalPlayer(playerInfo.getPlayerId());
    }

    public TDLocalPlayer createLocalPlayer(int playType, FrameLayout surfaceContainer) {
        // playType is passed straight through. The result is typed as the base class, so either
        // local player implementation may come back, and the handle keeps only its id.
        TDBaseLocalPlayerInfo playerInfo = TDPlayerManage.getInstance().createLocalPlayer(playType, surfaceContainer);
        return new TDLocalPlayer(playerInfo.getPlayerId());
    }

    public void destroyPlayer(TDPlayer player) {
        if (player == null) {
            return;
        }
        if (player.getPlayerId() != null) {
            TDPlayerManage.getInstance().destroyPlayer(player.getPlayerId());
        }
        // The handle is marked destroyed even when it had no player id.
        player.setDestroyed(true);
    }

    public void destroyLocalPlayer(TDLocalPlayer player) {
        // A handle without an id is ignored. Unlike destroyPlayer, this never marks the local
        // handle destroyed.
        if (player == null || player.getPlayerId() == null) {
            return;
        }
        TDPlayerManage.getInstance().destroyLocalPlayer(player.getPlayerId());
    }
}
