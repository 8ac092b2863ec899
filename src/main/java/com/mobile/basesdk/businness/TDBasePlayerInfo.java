/*
 * Defines, as an abstract base, what a video player offers: live view, playback, talk, PTZ,
 * recording, decryption and download. Core operations are abstract. Optional ones return the
 * TD_DEVICE_NOT_SUPPORT code or do nothing, so a player supports them only by overriding. Many
 * overloads drop their extra arguments and forward to a shorter form.
 * startPlayback(TDPlaybackParam) chooses file or time-range playback through the abstract forms
 * and falls back to getDeviceId when no device id is given.
 */
package com.mobile.basesdk.businness;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.Client_PTZ_UserData;
import com.mobile.basesdk.bean.FacePicInfo;
import com.mobile.common.po.LocationConfig;
import com.mobile.common.po.LogonHostInfo;
import com.mobile.basesdk.bean.TDPlaybackParam;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;

import java.util.Calendar;

/**
 * 播放器基类
 */

public abstract class TDBasePlayerInfo {
    public abstract int updateHardPlay(int[] iParam);
    public abstract void setVideoDecoderType(int iDecoderType);
    public abstract int getDecoderType();
    /**
     * A no-op, while getBufferedFrameCount reports 0, so buffering settings have no effect unless
     * a player overrides both.
     */
    public void setVideoBufferedFrameCount(int iBufferedFrameCount) {
    }
    public int getBufferedFrameCount() {
        return 0;
    }
    public abstract boolean sdkLocalPlayVideoDecryptWithPwd(String psw);
    /**
     * Returns the not-supported code rather than throwing, so callers learn of missing support
     * only from the result.
     */
    public int startPicStream() {
        return TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue();
    }
    public int stopPicStream() {
        return TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue();
    }
    public abstract SurfaceView getSurface();
    public abstract boolean setSurfaceView(SurfaceView surfaceView);
    /**
     * Connect-progress reporting does nothing by default.
     */
    public void setConnectProgressListener(TDSDKListener.TDConnectProgressCallBack listener) {
    }
    public void setShowConnectProgress(boolean isShow) {
    }
    /**
     * The default release only stops playback.
     */
    public void releasePlayback() {
        stopPlayback();
    }
    public abstract void startVoiceTalkWithoutVideo(boolean isNeedOpenSound, TDSDKListener.TDOpenTalkCallback tdOpenTalkCallback);
    /**
     * The type argument is ignored, and path becomes the deviceId of the three-argument form.
     */
    public int startPlayback(Calendar from, Calendar to, String path, int type) {
        return startPlayback(from, to, path);
    }
    /**
     * Drops type and forwards path and localpath to the four-argument form, where localpath
     * becomes the fileName.
     */
    public int startClientPlayback(Calendar from, Calendar to, String path, String localpath, int type) {
        return startPlayback(from, to, path, localpath);
    }
    public abstract int playBackStep();
    /**
     * Seeking, wiper control, smart lines and HLS playback all default to the not-supported code.
     */
    public int playBackSeek(Calendar t) {
        return TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue();
    }
    public abstract int playBackRewind(int fRate);
    public abstract int playBackFastForward(int fRate);
    public abstract int pausePlayback();
    public abstract int resumePlayback();
    public abstract int stopPlayback();
    public abstract int setVoiceTalkStatus(boolean isNeedOpenSound, boolean isClient);
    public abstract int stopVoiceTalkWithoutVideo();
    public abstract int stopVoiceTalk();
    public abstract int setDDNSCruise(int n,boolean open);
    public abstract void setHandler(Handler iHandler);
    public abstract void setLogonFd(int logonFd);
    public void downloadVideo(Calendar from,Calendar to,String channelno ,String alarmId, String mDateStr, TDSDKListener.TDDownloadVideoCallback tdDownloadVideoCallback) {
        // The default reports not-supported through onError, and with a null callback nothing is
        // reported.
        if (tdDownloadVideoCallback != null) {
            tdDownloadVideoCallback.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        }
    }
    public void stopDownloadVideo() {
    }
    public abstract int destroy();
    public int startHlsPlayWithFileName(Calendar date, String channelno, long position) {
        return TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue();
    }
    /**
     * Picture-stream callbacks and data are ignored unless a player overrides these.
     */
    public void setPicStreamCallBack(TDSDKListener.TDGetPicStreamCallBack tdGetPicStreamCallBack) {
    }
    public void sendPicStreamData(FacePicInfo iFacePicInfo) {
    }
    public abstract boolean videoDecrypt(String sPassword, TDSDKListener.TDRealPlayDecryptCallBack tdRealPlayDecryptCallBack);
    /**
     * offset is dropped, and the range and password go to playBackVideoDecrypt.
     */
    public void playBackVideoDecryptByFile(Calendar beginTime, Calendar endTime, long offset, String sPassword) {
        playBackVideoDecrypt(beginTime, endTime, sPassword);
    }
    public abstract void playBackVideoDecrypt(Calendar beginTime, Calendar endTime, String sPassword);
    public abstract void startVoiceTalk(boolean isNeedOpenSound,TDSDKListener.TDOpenTalkCallback tdOpenTalkCallback);
    public abstract boolean getPlayStatus();
    public abstract boolean getRecordStatus();
    public abstract boolean getTalkStatus();
    public abstract boolean getPlayBackStatus();
    public abstract void setPlayBackStatus(int iPlayBackStatus);

    public abstract void setVideoStream(int stream);

    public abstract int getStreamType();

    public abstract int openSound();

    public abstract int closeSound();

    /**
     * Gives the same value as getPlayBackStatus unless a player overrides it.
     */
    public boolean isRealStartPlayBack() { //是否已开始回放
        return getPlayBackStatus();
    }

    public abstract boolean getOpenSoundStatus();
    public abstract boolean isSmartOpenSound();

    public abstract int getTalkFd();

    public abstract int getPlayFd();
    public int getPicStreamFd() {
        // The default has no picture stream and reports -1.
        return -1;
    }

    /**
     * Matches the type-taking overload above: type is dropped and localPath becomes the fileName.
     */
    public int startPlayback(Calendar from, Calendar to, String path, String localPath, int type) {
        return startPlayback(from, to, path, localPath);
    }
    public abstract boolean initWithFatherView(FrameLayout view);
    public abstract  void refreshSufaceView();
    public abstract int capturePicture(String path);
    public abstract int startLocalRecordWithFile(String path);
    public abstract int stopLocalRecord();
    public abstract void getPlayBackSesson(String path,int type,TDSDKListener.TDGetPlayBackSessonIdCallBack getPlayBackSessonIdCallBack);
    /**
     * offset is not used, the player's own getDeviceId() fills the deviceId, and localPath becomes
     * the fileName.
     */
    public int startPlaybackByFile(Calendar from, Calendar to, long offset, String localPath) {
        return startPlayback(from, to, getDeviceId(), localPath);
    }
    public abstract void findPlaybackFileList(Calendar from, Calendar to, int 通道, int 类型, TDSDKListener.TDFindPlaybackFileListCallback tdFindPlaybackFileListCallback);
    public void ptSdkFindFileEx(Client_DVR_TIME from, Client_DVR_TIME to, String channelno, int type,int shouldBeZero, LogonHostInfo iLogonHostInfo, TDSDKListener.TDGetPTSDKFileCallBack getPtSdkFileCallBack, int intDeviceType) {
        // Arguments forward by position: channelno fills deviceId, type fills channelNo and
        // shouldBeZero fills fileType, while intDeviceType is dropped.
        ptSdkFindFileEx(from, to, channelno, type, shouldBeZero, iLogonHostInfo, getPtSdkFileCallBack);
    }
    public int isShowPlayBackSmartLine(boolean b) {
        return TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue();
    }
    public int isShowSmartLine(boolean b) {
        return TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue();
    }
    public abstract int controlPTZ(int nPTZ, int nPTZEx);
    public int controlPTZ(int nPTZ, int nPTZEx, int nPTZSpeed, Client_PTZ_UserData mClient_PTZ_userData) {
        // Forwards nPTZSpeed in the second position, so nPTZEx is not passed on: (5, 0, 3, data)
        // calls controlPTZ(5, 3, data).
        return controlPTZ(nPTZ, nPTZSpeed, mClient_PTZ_userData);
    }
    public abstract int controlPTZ(int nPTZ, int nPTZEx, Client_PTZ_UserData mClient_PTZ_userData);
    public abstract int controlZoom(int nPTZ, int nPTZEx, Client_PTZ_UserData mClient_PTZ_userData);
    public abstract int controlZoom(int nPTZ, int nPTZEx);
    public int controlWiper(int direction) {
        return TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue();
    }
    public abstract int controlPreset(int nPTZ, int nPTZEx, int iPresetNo);
    public void setPlayerContentMode(int contentMode) {
    }
    public abstract int startRealPlay();
    public abstract int stopRealPlay();
    public abstract void showSurfaceView(int isNeedHide);
    /**
     * These defaults return -1 and null when a player has no connection details to report.
     */
    public int getStreamConnectType(Context context) {
        return -1;
    }
    public String getVideoConnectIp(Context context) {
        return null;
    }

    /**
     * The forms of the earlier players: play back a time range, or a named file when fileName
     * ends in ".mp4", and search the platform's records of one channel.
     */
    public abstract int startPlayback(Calendar from, Calendar to, String deviceId);
    /**
     * Target of the file routes in this class: the client, by-file and type-taking overloads, and
     * the parameter form when a file name is given.
     */
    public abstract int startPlayback(Calendar from, Calendar to, String deviceId, String fileName);
    /**
     * Target of the longer ptSdkFindFileEx overload, which fills these parameters by position.
     */
    public abstract void ptSdkFindFileEx(Client_DVR_TIME from, Client_DVR_TIME to, String deviceId, int channelNo, int fileType, LogonHostInfo hostInfo, TDSDKListener.TDGetPTSDKFileCallBack getPtSdkFileCallBack);

    /**
     * 添加参数类型的接口，其中包含了是否是地图直连的设备列表参数
     */
    public int startPlayback(TDPlaybackParam startPlayQualityTagParam){
        // Players that don't override this play a named file or the parameter's time range
        // through the forms above; a missing parameter starts nothing.
        if (startPlayQualityTagParam == null) {
            // A null parameter returns -1 rather than a TDMessageCode value.
            return -1;
        }
        String deviceId = startPlayQualityTagParam.getDevId();
        // Both null and empty device ids fall back to the player's own getDeviceId().
        if (deviceId == null || "".equals(deviceId)) {
            deviceId = getDeviceId();
        }
        // File playback needs both the file type and a non-empty name. If the type is file but
        // fileName is null, the call falls through to the time-range form with the same start and
        // end times.
        if (startPlayQualityTagParam.getPlaybackType() == TDConstants.TDPlayBackType.TDPlaybackTypeFile.getValue()
                && startPlayQualityTagParam.getFileName() != null && !"".equals(startPlayQualityTagParam.getFileName())) {
            return startPlayback(startPlayQualityTagParam.getStartTime(), startPlayQualityTagParam.getEndTime(), deviceId,
                    startPlayQualityTagParam.getFileName());
        }
        return startPlayback(startPlayQualityTagParam.getStartTime(), startPlayQualityTagParam.getEndTime(), deviceId);
    }

    /**
     * 设置3D定位框定位功能
     * @param cmd，0:使能，1:预置点坐标通知，2:3d框坐标通知
     */
    public abstract void set3DLocation(int cmd, LocationConfig locationConfig, TDSDKListener.TDSet3DCallBack iSet3DCallBack);

    public abstract int resumeVideoPlayback();

    /**
     * 获取实时预览码流速率，单位为Byte
     */
    public abstract long realPlayGetRxBytesPerSec();

    /**
     * 获取远程回放、远程下载码流速率，单位为Byte
     */
    public abstract long remotePlayGetRxBytesPerSec(int iPTSessionId);

    public abstract void sendMainMessage(int what, String info, int progress);

    /**
     * 获取云mdu
     */
    public abstract String getDeviceId();

    /**
     * 获取云端视频的id
     */
    public abstract String getPlayerId();
}
