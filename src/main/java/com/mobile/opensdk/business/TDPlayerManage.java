/*
 * Keeps every live device player and local player in two maps keyed by player id, hands them out,
 * and removes them on destroy. A single instance is created on first use; startUp registers it
 * with BusinessController so native notifications reach MainNotifyFun. That callback routes each
 * command by number to the device player whose play fd or talk fd matches, or to every local
 * player. Device player ids come from device id plus channel, so repeat requests reuse one player,
 * while local players and MS device players get random UUIDs.
 */
package com.mobile.opensdk.business;

import com.mobile.basesdk.businness.TDBasePlayerInfo;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TDPlayerManage implements BusinessController.MainNotifyListener
{
    /**
     * Device players, keyed by the id createPlayer builds; lookups by play or talk fd scan the
     * values.
     */
    private Map<String, TDBasePlayerInfo> tdPlayerInfoMap = new HashMap<>();
    /**
     * Local players, each keyed by a random UUID.
     */
    private Map<String, TDBaseLocalPlayerInfo> tdLocalPlayerInfoMap = new HashMap<>();
    private static TDPlayerManage instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static TDPlayerManage getInstance()
    {
        if (instance == null)
            instance = new TDPlayerManage();
        return instance;
    }

    private void initMainCallBack()
    {
        BusinessController.getInstance().setMainNotifyListenerFromPlayManege(this);
    }


    /**
     * Must run before notifications can be routed, since only this registers the instance as the
     * listener.
     */
    public void startUp()
    {
        initMainCallBack();
    }

    @Override
    public void MainNotifyFun(int fd, int cmd, String data, int arg, Object obj)
    {
        L.e("cmd"+cmd);
        switch (cmd)
        {
            case 14:									//TD_SDK_DEVICE_BROADCAST_EVENT
            case 21:									//TD_SDK_RECEIVE_EVENT_INFO;
            case 23:                                 //TD_DEVICE_MESSAGE_UPDATE_ACK ;
            case 30:								    //TD_SDK_HURRY_RECORD_MESSAGE_ACK;
            case 40:                                    //TD_SDK_READ_IMAGE_ACK;
            case 41:									//TD_SDK_IMAGE_IS_SUPPORT_ACK;
            case 53:                                    //TD_SDK_RECEIVE_WIRELESS_ALARM_ZONE_STATE
            case 54:                                    //TD_SDK_RECEIVE_FORTIFY_STATE
            case 57:									//TD_SDK_REC_VIDEO_AUDIO_REC
            case 63:									//TD_SDK_CONNECTION_STATUS_CHANGE
                // Player-level events go to the first device player whose play fd equals fd;
                // unmatched events are dropped.
                TDBasePlayerInfo tdPlayerInfo = getPlayerInfoByFd(fd);
                if (tdPlayerInfo != null)
                {
                    tdPlayerInfo.sendMainMessage(cmd, data,arg);
                }
                break;
            case 18:                        //TD_SDK_MS_SPEAK_MESSAGE
            case 17:
            case 75:                        //TD_SPEAK_MESSAGE_ENCRYPTED
                // Talk events are matched by talk fd instead of play fd.
                TDBasePlayerInfo talkInfo = getPlayerInfoByTalkFd(fd);
                if (talkInfo != null)
                {
                    talkInfo.sendMainMessage(cmd, data,arg);
                }
                break;
            case 26://AV_SERVER_CMD_VIDEO_ENCRYPT
            case 55://AV_SERVER_CMD_HWDECODER_ERROR
            case 27://AV_SERVER_CMD_VDECRYPT_FAILED
                TDBasePlayerInfo info = getPlayerInfoByFd(fd);
                if (info != null)
                {
                    info.sendMainMessage(cmd, data,arg);
                }
                // Local players are not matched by fd; each one receives the command and maps it
                // itself.
                for (TDBaseLocalPlayerInfo localPlayerInfo :tdLocalPlayerInfoMap.values())
                {
                    if(localPlayerInfo != null) {
                        localPlayerInfo.sendMainMessage(cmd, data,arg);
                    }
                }
                break;
            // Play end is sent only to local players.
            case 28:
                for (TDBaseLocalPlayerInfo localPlayerInfo :tdLocalPlayerInfoMap.values())
                {
                    if(localPlayerInfo != null) {
                        localPlayerInfo.sendMainMessage(cmd, data,arg);
                    }
                }
                break;
        }
    }


    public TDBasePlayerInfo getPlayerInfo(String playerId)
    {

        TDBasePlayerInfo tdPlayerInfo = tdPlayerInfoMap.get(playerId);
        if (tdPlayerInfo == null) {
            L.e("tdPlayerInfo == null");
            return null;
        }
        // The logon fd is refreshed from TDDeviceManage on each lookup, so the returned player
        // carries the current login handle for its device.
        tdPlayerInfo.setLogonFd(TDDeviceManage.getInstance().getLogonFdByDeviceId(tdPlayerInfo.getDeviceId()));
        return tdPlayerInfo;
    }

    public TDBaseLocalPlayerInfo getLocalPlayerInfo(String playerId)
    {

        TDBaseLocalPlayerInfo tdPlayerInfo = tdLocalPlayerInfoMap.get(playerId);
        if (tdPlayerInfo == null) {
            L.e("tdPlayerInfo == null");
            return null;
        }
        return tdPlayerInfo;
    }


    public TDBasePlayerInfo createPlayer(String deviceId, int channelNum, int streamType)
    {
        // For example, device "abc" with channel 2 gives "abc2".
        String playerId = deviceId + channelNum;
        TDBasePlayerInfo tdPlayerInfo=null;
        // MS devices get a random player id instead of deviceId + channel
        TDDeviceBaseInfo tdDeviceInfo =TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        if(tdDeviceInfo!=null&&tdDeviceInfo.getiAddType()== TDEnumeration.ConnType.MS.getValue()) {
            playerId = UUID.randomUUID().toString();
            tdPlayerInfo = new TDMSPlayerInfo(playerId, deviceId, channelNum, streamType);
            tdPlayerInfoMap.put(playerId, tdPlayerInfo);
        }
        else{
            // An existing player with the same id is returned as it is, so the streamType of a
            // repeat request is not applied.
            if (tdPlayerInfoMap.get(playerId) != null)
            return tdPlayerInfoMap.get(playerId);
            // An unknown device gives null and nothing is stored.
            if (tdDeviceInfo==null)
                return null;
            if(tdDeviceInfo.getiAddType()== TDEnumeration.ConnType.ALI.getValue()) {
                // ALI players are given the channel's IoT id, looked up by channel number.
                String channelIoTID=tdDeviceInfo.getChannelIotIdByNum(channelNum);
                tdPlayerInfo = new TDAliPlayerInfo(playerId, channelIoTID, deviceId, channelNum, streamType);
            }
            else if(tdDeviceInfo.getiAddType()== TDEnumeration.ConnType.MS.getValue()){
                tdPlayerInfo = new TDMSPlayerInfo(playerId, deviceId, channelNum, streamType);
            }
            else
                tdPlayerInfo = new TDPlayerInfo(playerId, deviceId, channelNum, streamType);
            tdPlayerInfoMap.put(playerId, tdPlayerInfo);

        }
        return tdPlayerInfo;
    }

    public TDBaseLocalPlayerInfo createLocalPlayer(int playType, FrameLayout frameLayout)
    {
        String playerId = UUID.randomUUID().toString();
        TDBaseLocalPlayerInfo tdBaseLocalPlayerInfo;
        // playType 1 builds an MP4 player and any other value a TDLocalPlayerInfo; both are stored
        // under a fresh UUID.
        if (playType==1)
        {
            tdBaseLocalPlayerInfo = new TDMP4LocalPlayerInfo(playerId,frameLayout);
            tdLocalPlayerInfoMap.put(playerId, tdBaseLocalPlayerInfo);
        }
        else {
            tdBaseLocalPlayerInfo = new TDLocalPlayerInfo(playerId,frameLayout);
            tdLocalPlayerInfoMap.put(playerId, tdBaseLocalPlayerInfo);

        }

        return tdBaseLocalPlayerInfo;
    }
    /**
     * This overload always builds a TDLocalPlayerInfo.
     */
    public TDLocalPlayerInfo createLocalPlayer(FrameLayout frameLayout)
    {
        String playerId = UUID.randomUUID().toString();
         TDLocalPlayerInfo   tdPlayerInfo2 = new TDLocalPlayerInfo(playerId,frameLayout);
            tdLocalPlayerInfoMap.put(playerId, tdPlayerInfo2);
        return tdPlayerInfo2;
    }

    /**
     * Returns the first match in HashMap iteration order, or null when none matches.
     */
    private TDBasePlayerInfo getPlayerInfoByTalkFd(int talkFd)
    {
        for (TDBasePlayerInfo tdPlayerInfo : tdPlayerInfoMap.values())
        {
            if (tdPlayerInfo.getTalkFd() == talkFd)
                return tdPlayerInfo;
        }
        return null;
    }

    private TDBasePlayerInfo getPlayerInfoByFd(int fd)
    {
        for (TDBasePlayerInfo tdPlayerInfo : tdPlayerInfoMap.values())
        {
            if (tdPlayerInfo.getPlayFd() == fd) {
                return tdPlayerInfo;
            }
        }
        return null;
    }

    private TDBaseLocalPlayerInfo getLocalPlayerInfoByFd(int fd)
    {
        for (TDBaseLocalPlayerInfo tdPlayerInfo : tdLocalPlayerInfoMap.values())
        {
            if (tdPlayerInfo.getPlayFd() == fd) {
                return tdPlayerInfo;
            }
        }
        return null;
    }

    /**
     * True when any device player holds a talk fd other than -1.
     */
    public boolean checkExistDeviceHasTalk()
    {
        boolean tag = false;
        for (TDBasePlayerInfo tdPlayerInfo : tdPlayerInfoMap.values())
        {
            if(tdPlayerInfo.getTalkFd()!=-1)
            {
                tag = true;
            }
        }
        return tag;
    }


    /**
     * Compares view ids, not instances: returns false if any device or local player already holds
     * a surface with the same id; players with no surface are skipped.
     */
    public boolean checkSurfaceViewCanUse(SurfaceView surfaceView)
    {
        for (TDBasePlayerInfo tdPlayerInfo : tdPlayerInfoMap.values())
        {
            if(tdPlayerInfo.getSurface()==null)
            {
                L.e("tdPlayerInfo.getSurface() == null");
                continue;
            }
            if (tdPlayerInfo.getSurface().getId() == surfaceView.getId())
            {
                L.e("tdPlayerInfo.getSurface().getId() == surfaceView.getId()");
                return false;
            }
        }
        for (TDBaseLocalPlayerInfo tdLocalPlayerInfo : tdLocalPlayerInfoMap.values())
        {
            if(tdLocalPlayerInfo.getSurface()==null)
            {
                L.e("tdLocalPlayerInfo.getSurface() == null");
                continue;
            }
            if (tdLocalPlayerInfo.getSurface().getId() == surfaceView.getId())
            {
                L.e("tdLocalPlayerInfo.getSurface().getId() == surfaceView.getId()");
                return false;
            }
        }
        return true;
    }

    /**
     * Unknown ids are ignored; the player is destroyed before its entry is removed, and the lookup
     * also refreshes its logon fd.
     */
    public void destroyPlayer(String playerId)
    {
        TDBasePlayerInfo tdPlayerInfo = getPlayerInfo(playerId);
        if (tdPlayerInfo == null)
            return;
        tdPlayerInfo.destroy();
        tdPlayerInfoMap.remove(playerId);
    }

    public void destroyLocalPlayer(String playerId)
    {
        TDBaseLocalPlayerInfo tdPlayerInfo = getLocalPlayerInfo(playerId);
        if (tdPlayerInfo == null)
            return;
        tdPlayerInfo.destroy();
        tdLocalPlayerInfoMap.remove(playerId);
    }


    /**
     * Returns null for a null or empty id; otherwise a new list, empty when no player matches.
     */
    public List<TDBasePlayerInfo> getPlayerInfosByDeviceId(String deviceId)
    {
        if (deviceId == null || "".equals(deviceId))
        {
            return null;
        }
        if (tdPlayerInfoMap == null)
        {
            return null;
        }
        List<TDBasePlayerInfo> tdPlayerInfoList = new ArrayList<>();
        for (TDBasePlayerInfo tdPlayerInfo : tdPlayerInfoMap.values())
        {
            if (tdPlayerInfo != null && tdPlayerInfo.getDeviceId() != null && tdPlayerInfo.getDeviceId().equals(deviceId))
            {
                tdPlayerInfoList.add(tdPlayerInfo);
            }
        }
        return tdPlayerInfoList;
    }
}
