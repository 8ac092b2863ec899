/*
 * Wraps one device channel as a player that runs live video, recorded playback, two-way talk,
 * local recording, snapshots, pan-tilt commands and recording searches, all through the
 * BusinessController singleton. A single handle, playFd, is shared by live play and playback. The
 * flags isPlay and isPlayBackPlay say which mode owns it, and starting one mode is refused while
 * the other is active. Results come back two ways: MessageNotify receives JSON for search tasks,
 * and sendMainMessage turns numeric event types into TDMessageCode values posted, tagged with
 * playerId, to the Handler given by setHandler. Callers must supply a surface (initWithFatherView
 * or setSurfaceView) and a login handle (setLogonFd) before starting video.
 */
package com.mobile.opensdk.business;

import com.mobile.basesdk.businness.TDBasePlayerInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.Client_PTZ_Command;
import com.mobile.common.po.Client_PTZ_UserData;
import com.mobile.common.po.HardPlayInfo;
import com.mobile.common.po.LocationConfig;
import com.mobile.common.po.LogonHostInfo;
import com.mobile.common.po.RealPlayInfo;
import com.mobile.common.po.TDHardPlayFile;
import com.mobile.common.po.TalkInfo;
import com.mobile.common.vo.FileInfo;
import com.mobile.common.vo.HardPlayFile;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.opensdk.common.macro.SDKMacro;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.TDEasyBusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TDMSPlayerInfo extends TDBasePlayerInfo implements MessageCallBackController.MessageCallBackControllerListener {

    //关闭巡航
    private static final int PTZ_CMD_STOP_CRUISE = 123;
    //启动巡航
    private static final int PTZ_CMD_CALL_CRUISE = 121;

    /**
     * Identifier placed in every Handler message's obj, so the receiver can tell which player an
     * event belongs to.
     */
    private String playerId;
    private String deviceId;
    private SurfaceView surface;
    /**
     * Channel used for live play, playback, channel-bound talk and PTZ; it is fixed at
     * construction.
     */
    private int channelNo;
    /**
     * Read when each stream starts; in findPlaybackFileList a value of 1 also sets bit 16 of the
     * search channel.
     */
    private int streamType;
    /**
     * The constructor registers this object as its listener, so results of the
     * findPlaybackFileList task arrive in MessageNotify.
     */
    private MessageCallBackController messageCallBack = new MessageCallBackController();
    /**
     * Handle of the current live or playback stream, or -1 when neither runs; most controls check
     * this value first.
     */
    private int playFd = -1;
    /**
     * True only between a successful startRealPlay and stopRealPlay; many live-only calls (talk,
     * PTZ, live recording) are gated on it.
     */
    private boolean isPlay = false;
    /**
     * True only between a successful startPlayback and stopPlayback; never true at the same time
     * as isPlay.
     */
    private boolean isPlayBackPlay = false;
    /**
     * Playback state used by pause and resume: 1 after the first playback frame event (type 41) or
     * a resume, 2 after a pause, 0 after stopPlayback.
     */
    private int playBackStatus;
    /**
     * Login handle for the device; the talk and decrypt methods refresh it from TDDeviceManage,
     * while searches and startRealPlay use it as last set.
     */
    private int logonFd = -1;
    /**
     * Copied into both the factory index and the decode type of every stream request;
     * capturePicture refuses to run when it is 0.
     */
    private int decoderType = 1; //1 软解 0 硬解

    /**
     * Task handle of the running recording search; MessageNotify compares incoming fds against it
     * to route results.
     */
    private long getHardPlayFileListFd = -1;
    /**
     * Set only after the search task starts with result 0, and used by MessageNotify for both
     * success and error reports.
     */
    private TDSDKListener.TDFindPlaybackFileListCallback findPlaybackFileListCallback;

    /**
     * Talk session handle, or -1 when no talk is open; getTalkFd returns it and most talk checks
     * go through that getter.
     */
    private int talkFd = -1;
    /**
     * Set when recording starts and cleared when it stops; stopPlayback reads it to stop an open
     * recording first.
     */
    private boolean recordStatus = false;
    /**
     * When true, PTZControl and setDDNSCruise refuse every command; type-100 commands clear it
     * after they run.
     */
    private boolean isHaveHigherLevelUser = false;

    private FrameLayout contentView;
    private boolean isSoundStatus = false;

    /**
     * Task handle of the last ptSdkFindFileEx search; it is stopped before the next search starts
     * and is also checked in MessageNotify.
     */
    private long mSdkFindFileEx;

    /**
     * Stored by startTalkWithType so that sendMainMessage can report the talk outcome (types 17,
     * 18 and 75), which arrives after the call returns.
     */
    private TDSDKListener.TDOpenTalkCallback openTalkCallback;

    /**
     * Talk target selectors: TDTalkToChannel sends channelNo to the SDK, while TDTalkToNVR sends
     * -1 as the channel.
     */
    private int TDTalkToNVR = 1;
    private int TDTalkToChannel = 2;
    private boolean blTalkIntercom = false;
    /**
     * Speed remapping in PTZControl happens only when this is 0.
     */
    private int iConnType = -1;

    /**
     * Task handle of the last set3DLocation request, stopped before a new one is issued.
     */
    private long mSet3dFd = -1;

    private TDSDKListener.TDGetPTSDKFileCallBack mTDGetPTSDKFileCallBack;

    /**
     * Receiver of every event posted by sendMainMessage; without it those events are dropped after
     * a log line.
     */
    private Handler playerHandler;

    public TDMSPlayerInfo(String playerId, String deviceId, int channelNo, int streamType) {
        this.playerId = playerId;
        this.deviceId = deviceId;
        this.channelNo = channelNo;
        this.streamType = streamType;
        // Registering here means every task started with messageCallBack reports back into this
        // instance's MessageNotify.
        messageCallBack.setOnRefreshListener(this);
    }

    @Override
    public boolean initWithFatherView(FrameLayout v) {
        // The container is remembered on every call, but a surface is built only once; later calls
        // keep the existing SurfaceView.
        contentView = v;
        if (surface == null) {
            SurfaceView sv = new SurfaceView(contentView.getContext());
            // The surface takes the container's id, and startRealPlay later sends that id as
            // m_lHwnd.
            sv.setId(contentView.getId());
            sv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            surface = sv;
            // Converts 1 dp to pixels, rounded to nearest: density 2.0 gives 2.5, truncated to 2
            // px; density 0.75 gives 1.25, truncated to 1 px.
            int px = (int) (1 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            contentView.setPadding(px, px, px, px);
            // Existing children are removed so the new surface is the container's only child.
            contentView.removeAllViews();
            contentView.addView(sv);
        }
        return true;
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }


    @Override
    public int getStreamType() {
        return streamType;
    }

    @Override
    public int getDecoderType() {
        return decoderType;
    }

    @Override
    public SurfaceView getSurface() {
        return surface;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public int getPlayFd() {
        return playFd;
    }

    @Override
    public int getTalkFd() {
        return talkFd;
    }

    @Override
    public void setLogonFd(int logonFd) {
        this.logonFd = logonFd;
    }

    @Override
    public void setHandler(Handler handler) {
        this.playerHandler = handler;
    }

    @Override
    public boolean setSurfaceView(SurfaceView sv) {
        // TDPlayerManage decides whether the view may be used; on refusal the current surface is
        // kept and false is returned.
        if (TDPlayerManage.getInstance().checkSurfaceViewCanUse(sv)) {
            this.surface = sv;
            return true;
        } else {
            L.e("!TDPlayerManage.getInstance().checkSurfaceViewCanUse(surface)");
            return false;
        }
    }


    @Override
    public void setVideoStream(int stream) {
        // Only the next stream start or search reads this value; a stream already running keeps
        // its type.
        this.streamType = stream;
    }

    @Override
    public void setPlayBackStatus(int status) {
        this.playBackStatus = status;
    }

    @Override
    public int startRealPlay() {
        // The device record is only checked for existence here; the login handle comes from
        // logonFd as set by setLogonFd.
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        if (baseInfo == null) {
            L.e("baseInfo == null");
            return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        } else if (isPlayBackPlay) {
            L.e("当前正在播放远程回放");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_PLAYBACK_ISPLAY.getValue();
        } else if (!isPlay) {
            RealPlayInfo realPlayInfo = new RealPlayInfo();
            realPlayInfo.factory_index = decoderType;
            realPlayInfo.m_iDecode_type = decoderType;
            realPlayInfo.m_iStream_type = streamType;
            // Needs a surface from initWithFatherView or setSurfaceView; its view id identifies
            // the render target to the SDK.
            realPlayInfo.m_lHwnd = surface.getId();
            realPlayInfo.m_iChannel = channelNo;
            realPlayInfo.m_count = 0;
            int fd = BusinessController.getInstance().sdkRealplayStart(logonFd, realPlayInfo, surface);
            LogUtils.d(fd);
            // Only -1 counts as failure; any other handle, including 0, is stored and marks live
            // play as running.
            if (fd != -1) {
                playFd = fd;
                isPlay = true;
                return 0;
            } else {
                return -1;
            }
        } else {
            L.e("isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_PLAY.getValue();
        }
    }

    @Override
    public int stopRealPlay() {
        int state = -1;
        if (isPlayBackPlay) {
            L.e("isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_PLAYBACK.getValue();
        } else if (isPlay) {
            // Sound and talk are closed while isPlay and playFd are still set, because closeSound
            // and stopVoiceTalk both depend on them.
            closeSound();

            if (getTalkFd() != -1) {
                stopVoiceTalk();
            }
            int fd = BusinessController.getInstance().sdkRealplayStop(playFd);
            // On success the SDK's non-negative result is returned and the handle is released; on
            // a negative result the flags stay set so the stop can be retried.
            if (fd >= 0) {
                isPlay = false;
                playFd = -1;
                return state = fd;
            } else {
                return state;
            }

        } else {
            L.e("!isPlay");
            return state = TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
    }

    @Override
    public int openSound() {
        int state = -1;
        if (playFd < 0) {
            L.e("playFd < 0");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        // During playback the live-sound path is closed first and playback control code 7 is sent;
        // during live play the live sound is opened. If neither mode is active, state stays -1.
        if (!isSoundStatus) {
            if (isPlayBackPlay) {
                BusinessController.getInstance().sdkRealplayCloseSound(playFd);
                state = BusinessController.getInstance().sdkHardplayControl(playFd, 7, null, 0, null);
            }
            if (isPlay) {
                state = BusinessController.getInstance().sdkRealplayOpenSound(playFd);
            }
            // The sound flag changes only when the SDK returns 0; any other code is returned
            // unchanged.
            if (state == 0) {
                isSoundStatus = true;
                return 0;
            }
        } else {
            L.e("isSoundStatus !");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_OPEN_SOUND.getValue();
        }

        return state;
    }

    @Override
    public int closeSound() {
        int state = -1;

        // With no stream this returns -1 quietly rather than a coded error, so stopRealPlay can
        // call it without a separate check.
        if (playFd < 0) {
            return state;
        }
        if (!isSoundStatus) {
            L.e("!isSoundStatus");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_OPEN_SOUND.getValue();
        }

        // Playback sound is closed with control code 8, live sound with the live close call; only
        // a 0 result clears the flag.
        if (isPlayBackPlay) {
            state = BusinessController.getInstance().sdkHardplayControl(playFd, 8, null, 0, null);
        }
        if (isPlay) {
            state = BusinessController.getInstance().sdkRealplayCloseSound(playFd);
        }
        if (state == 0) {
            isSoundStatus = false;
            return 0;
        }
        return state;
    }

    @Override
    public void startVoiceTalk(final boolean isNVR, final TDSDKListener.TDOpenTalkCallback talkCallback) {
        // Every failing check overwrites errorCode, so the last failure wins. For example, if the
        // device is offline and a talk is already open, TD_SDK_DEVICE_ALREADY_TALK is reported.
        int errorCode = 0;
        if (talkCallback == null) {
            L.e("talkCallback == null");
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        }
        TDDeviceBaseInfo info = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        if (info == null) {
            L.e("baseInfo == null");
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        } else {
            // The login handle is refreshed from the device record, because the talk request below
            // is sent on it.
            logonFd = info.getLogonFd();
        }
        if (logonFd == -1) {
            L.e("_logonFd == -1");
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }
        if (!isPlay) {
            L.e("!isPlay");
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (playFd == -1) {
            L.e("_playFd == -1");
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (getTalkFd() != -1) {
            L.e("isTalk");
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getValue();
        }
        // A talk open on any other player of the manager blocks this one as well.
        if (TDPlayerManage.getInstance().checkExistDeviceHasTalk()) {
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        }
        if (errorCode != 0) {
            if (talkCallback != null) {
                talkCallback.onError(errorCode);
            }
            return;
        }
        // The chosen selector decides in startTalkWithType whether channelNo or -1 is sent as the
        // talk channel.
        int type = isNVR ? TDTalkToChannel : TDTalkToNVR;
        startTalkWithType(type, info, talkCallback);
    }

    @Override
    public void startVoiceTalkWithoutVideo(final boolean isNVR, final TDSDKListener.TDOpenTalkCallback talkCallback) {
        // Same checks as startVoiceTalk minus the video and manager checks, so talk can open with
        // no stream running.
        int errorCode = 0;
        if (talkCallback == null) {
            L.e("talkCallback == null");
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        }
        TDDeviceBaseInfo info = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        if (info == null) {
            L.e("baseInfo == null");
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        } else {
            logonFd = info.getLogonFd();
        }
        if (logonFd == -1) {
            L.e("_logonFd == -1");
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }
        if (getTalkFd() != -1) {
            L.e("isTalk");
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getValue();
        }
        if (errorCode != 0) {
            if (talkCallback != null) {
                talkCallback.onError(errorCode);
            }
            return;
        }
        int type = isNVR ? TDTalkToChannel : TDTalkToNVR;
        startTalkWithType(type, info, talkCallback);
    }

    private void startTalkWithType(int type, TDDeviceBaseInfo baseInfo, final TDSDKListener.TDOpenTalkCallback talkCallback) {
        // A leftover session is stopped first. stopVoiceTalk only acts while live play runs, so
        // talkFd is reset here in any case.
        if (getTalkFd() != -1) {
            stopVoiceTalk();
            talkFd = -1;
        }
        int channel = type == TDTalkToChannel ? channelNo : -1;
        openTalkCallback = talkCallback;
        TalkInfo talkInfo = new TalkInfo();
        // Capture and playback are both requested, so the session carries audio in both
        // directions.
        talkInfo.factory_index = 1;
        talkInfo.m_blCapture = 1;
        talkInfo.m_blPlay = 1;
        // A handle other than -1 means only that the request was sent; the final result comes
        // later through sendMainMessage event 17 (success) or 18/75 (failure).
        int tFd = BusinessController.getInstance().sdkStartTalkByType(logonFd, channel, talkInfo, 0, null);

        int errorCode = 0;
        if (tFd == -1) {
            errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
        }
        // The handle is stored even when it is -1, which leaves getTalkFd reporting that no talk
        // is open.
        talkFd = tFd;

        if (errorCode != 0) {
            talkCallback.onError(errorCode);
        }
    }

    @Override
    public int setVoiceTalkStatus(boolean isEnc, boolean isDec) {
        if (playFd == -1) {
            L.e("!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        } else if (getTalkFd() != -1) {
            // Each flag is sent as 1 or 0: for example (true, false) sends 1 and 0.
            return BusinessController.getInstance().sdkTalkControl(talkFd, isEnc ? 1 : 0, isDec ? 1 : 0);
        } else {
            L.e("!isTalk");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue();
        }

    }

    /**
     * Scans the device's channel list for the entry whose number equals channelNo; returns null if
     * the list is null or no entry matches.
     */
    private TDChannelAuth getTDChannelAuth() {
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        List<TDChannelAuth> channelList = baseInfo.getChannelAuthList();
        if (channelList == null) {
            return null;
        }
        for (TDChannelAuth item : channelList) {
            if (item.getiNum() == channelNo) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int stopVoiceTalk() {
        // Live play must be running; use stopVoiceTalkWithoutVideo when the talk was opened
        // without video.
        if (!isPlay) {
            L.e("!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        } else if (getTalkFd() != -1) {
            BusinessController.getInstance().sdkStopTalk(talkFd);
            talkFd = -1;
            return 0;
        } else {
            L.e("!isTalk");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue();
        }
    }

    @Override
    public int stopVoiceTalkWithoutVideo() {
        // Needs no stream, so destroy and talk-only sessions can close talk after video has
        // stopped.
        if (getTalkFd() == -1) {
            L.e("!isTalk");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue();
        }

        BusinessController.getInstance().sdkStopTalk(talkFd);
        talkFd = -1;
        return 0;
    }

    @Override
    public int capturePicture(String fileName) {
        int state = -1;
        // An empty name fails at once; decoderType 0 returns the hardware-decoder capture code
        // without calling the SDK.
        if ("".equals(fileName)) {
            return -1;
        } else if (decoderType == 0) {
            state = TDConstants.TDMessageCode.TD_VIDEO_HW_DECODER_CAPTURE_PICTURE.getValue();
        } else if (playFd != -1) {
            // Live and playback use different capture calls; the same playFd is passed to
            // whichever mode is active.
            if (isPlay) {
                state = BusinessController.getInstance().sdkRealplayCapturePic(playFd, 0, fileName);
            }
            if (isPlayBackPlay) {
                state = BusinessController.getInstance().sdkHardplayCapturePic(playFd, 0, fileName);
            }
        } else {
            L.e("playFd == -1");
            state = TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        return state;
    }

    @Override
    public boolean videoDecrypt(String deviceSafetyPwd, final TDSDKListener.TDRealPlayDecryptCallBack decryptCallBack) {
        if (deviceSafetyPwd == null || "".equals(deviceSafetyPwd)) {
            L.e("pwd == null");
            return false;
        }
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        // Refreshes the login handle from the device record before checking it.
        logonFd = baseInfo.getLogonFd();
        if (logonFd == -1) {
            L.e("logonFd == -1");
            return false;
        }
        if (playFd == -1) {
            L.e("playFd == -1");
            return false;
        }
        int result = BusinessController.getInstance().sdkVideoDecrypt(playFd, deviceSafetyPwd);

        // The return value only says the decrypt call was made; whether the password was accepted
        // goes to the callback as true or false.
        if (result == 0) {
            decryptCallBack.onSuccess(true);
            return true;
        } else {
            decryptCallBack.onSuccess(false);
            return true;
        }
    }

    @Override
    public boolean sdkLocalPlayVideoDecryptWithPwd(String pwd) {
        if (pwd == null || "".equals(pwd)) {
            L.e("pwd == null");
            return false;
        }
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        logonFd = baseInfo.getLogonFd();
        if (logonFd == -1) {
            L.e("logonFd == -1");
            return false;
        }
        if (playFd == -1) {
            L.e("playFd == -1");
            return false;
        }
        long result = BusinessController.getInstance().sdkLocalPlayVideoDecrypt(playFd, pwd);

        // True only when the SDK returns exactly 0.
        if (result == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void findPlaybackFileList(Calendar startTime, Calendar endTime, int fileType, int deceleration, TDSDKListener.TDFindPlaybackFileListCallback findPlaybackFileListCallback) {
        if (startTime == null || endTime == null || findPlaybackFileListCallback == null) {
            L.e("startTime == null || endTime == null || findPlaybackFileListCallback == null");
            return;
        }
        if (logonFd == -1) {
            L.e("logonFd == -1");
            return;
        }

        // The search always uses file type 0, whatever value was passed.
        fileType = 0x00000000;

        int channel = channelNo;
        // With streamType 1 the channel is placed in the low 16 bits and bit 16 is set: channel 3
        // gives 0x10003 (65539). With any other stream type, 3 is sent as is.
        int type = (streamType == 1 ? (0x10000 | (channel & 0xFFFF)) : channel);

        Client_DVR_TIME ctm1 = new Client_DVR_TIME();
        Client_DVR_TIME ctm2 = new Client_DVR_TIME();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime.getTimeInMillis());
        ctm1.day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so 1 is added to give 1 to 12 for the device time.
        ctm1.month = calendar.get(Calendar.MONTH) + 1;
        ctm1.year = calendar.get(Calendar.YEAR);
        ctm1.hour = calendar.get(Calendar.HOUR_OF_DAY);
        ctm1.minute = calendar.get(Calendar.MINUTE);
        ctm1.second = calendar.get(Calendar.SECOND);

        calendar.setTimeInMillis(endTime.getTimeInMillis());
        ctm2.day = calendar.get(Calendar.DAY_OF_MONTH);
        ctm2.month = calendar.get(Calendar.MONTH) + 1;
        ctm2.year = calendar.get(Calendar.YEAR);
        ctm2.hour = calendar.get(Calendar.HOUR_OF_DAY);
        ctm2.minute = calendar.get(Calendar.MINUTE);
        ctm2.second = calendar.get(Calendar.SECOND);

        // Any earlier search is stopped, so only the newest search can deliver results to
        // MessageNotify.
        if (getHardPlayFileListFd != -1) {
            BusinessController.getInstance().stopTaskEx(getHardPlayFileListFd);
            getHardPlayFileListFd = -1;
        }
        // messageCallBack routes the result JSON to MessageNotify, which matches it by this
        // handle.
        getHardPlayFileListFd = BusinessController.getInstance().sdkFindFile(logonFd, type, fileType, null, ctm1, ctm2, messageCallBack);
        if (getHardPlayFileListFd == -1) {
            return;
        }
        long result = BusinessController.getInstance().startTask(getHardPlayFileListFd);

        // The callback is stored only after the task starts; if the start fails, nothing is
        // reported to the caller.
        if (result == 0) {
            this.findPlaybackFileListCallback = findPlaybackFileListCallback;
        } else {
            L.e("startTask ! 0");
            return;
        }
    }

    @Override
    public int startPlayback(Calendar startTime, Calendar endTime, String deviceId) {
        if (surface == null) {
            L.e("surface == null");
            return -1;
        }
        // Playback cannot start over live play or over another playback; the caller must stop the
        // running stream first.
        if (isPlayBackPlay || isPlay) {
            L.e("isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        }
        if (startTime == null) {
            L.e("TAG", "startTime == null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }
        if (endTime == null) {
            L.e("TAG", "endTime == null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }

        HardPlayInfo realPlayInfo = new HardPlayInfo();
        realPlayInfo.filename = "";
        realPlayInfo.factory_index = decoderType;
        realPlayInfo.m_iChannel = channelNo;
        realPlayInfo.m_iDecodeType = decoderType;

        // Times are formatted in the default time zone and parsed back by Client_DVR_TIME, so both
        // ends see the same wall-clock time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startTimeString = sdf.format(startTime.getTime());
        String endTimeString = sdf.format(endTime.getTime());

        Client_DVR_TIME client_dvrTime1 = new Client_DVR_TIME(startTimeString);
        Client_DVR_TIME client_dvrTime2 = new Client_DVR_TIME(endTimeString);
        realPlayInfo.m_iStarttime = client_dvrTime1;
        realPlayInfo.m_iStoptime = client_dvrTime2;
        // Type 1 requests playback by time range; the file-name variant below may choose type 2
        // instead.
        realPlayInfo.m_iType = 1;

        realPlayInfo.m_iAlarmType = 0;
        realPlayInfo.m_iVideoQuality = 0;
        realPlayInfo.m_iRetransmit = 0;
        realPlayInfo.m_iStreamType = streamType;

        // The lookup uses the player's own device id, while the request below carries the deviceId
        // argument.
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(this.deviceId);
        if (baseInfo == null) {
            L.e("baseInfo == null");
            return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        }

        realPlayInfo.deviceId = deviceId;
        // A handle of 0 or more counts as success and puts the player into playback mode;
        // playBackStatus stays unchanged until event 41 arrives.
        int fd = BusinessController.getInstance().sdkHardplayStartEx2(logonFd, 0, 1, realPlayInfo, surface);
        if (fd >= 0) {
            isPlayBackPlay = true;
            playFd = fd;
            return 0;
        } else {
            isPlayBackPlay = false;
            return -1;
        }
    }

    @Override
    public int startPlayback(Calendar startTime, Calendar endTime, String deviceId, String fileName) {
        if (surface == null) {
            L.e("surface == null");
            return -1;
        }
        if (isPlayBackPlay || isPlay) {
            L.e("isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        }
        if (startTime == null) {
            L.e("TAG", "startTime == null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }
        if (endTime == null) {
            L.e("TAG", "endTime == null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }

        HardPlayInfo realPlayInfo = new HardPlayInfo();
        realPlayInfo.filename = "";
        realPlayInfo.factory_index = decoderType;
        realPlayInfo.m_iChannel = channelNo;
        realPlayInfo.m_iDecodeType = decoderType;
        // A name ending in ".mp4" selects type 2 and is sent as the file name. Any other name, or
        // none, falls back to time-range type 1: "clip.mp4" gives 2, "clip.avi" gives 1.
        if (fileName == null || TextUtils.isEmpty(fileName) || !fileName.endsWith(".mp4")) {
            realPlayInfo.filename = "";
            realPlayInfo.m_iType = 1;
        } else {
            realPlayInfo.filename = fileName;
            realPlayInfo.m_iType = 2;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startTimeString = sdf.format(startTime.getTime());
        String endTimeString = sdf.format(endTime.getTime());

        Client_DVR_TIME client_dvrTime1 = new Client_DVR_TIME(startTimeString);
        Client_DVR_TIME client_dvrTime2 = new Client_DVR_TIME(endTimeString);
        realPlayInfo.m_iStarttime = client_dvrTime1;
        realPlayInfo.m_iStoptime = client_dvrTime2;

        realPlayInfo.m_iAlarmType = 0;
        realPlayInfo.m_iVideoQuality = 0;
        realPlayInfo.m_iRetransmit = 0;
        realPlayInfo.m_iStreamType = streamType;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(this.deviceId);
        if (baseInfo == null) {
            L.e("baseInfo == null");
            return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        }

        realPlayInfo.deviceId = deviceId;
        // Unlike the three-argument version, this one passes the chosen m_iType to
        // sdkHardplayStartEx.
        int fd = BusinessController.getInstance().sdkHardplayStartEx(logonFd, 0, realPlayInfo.m_iType, realPlayInfo, surface);
        if (fd >= 0) {
            isPlayBackPlay = true;
            playFd = fd;
            return 0;
        } else {
            isPlayBackPlay = false;
            return -1;
        }
    }

    @Override
    public int pausePlayback() {
        int state = -1;
        if (playFd == -1) {
            return state;
        } else if (isPlay) {
            L.e("surface == null");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        } else if (isPlayBackPlay) {
            // Pausing needs playBackStatus 1, which event 41 (first playback frame) or a resume
            // sets; control code 2 is sent and the status becomes 2 on success.
            if (playBackStatus == 1) {
                state = BusinessController.getInstance().sdkHardplayControl(playFd, 2, null, 0, null);
                if (state == 0) {
                    playBackStatus = 2;
                }
                return state;
            } else {
                L.e("PlayBackStatus != 1");
                return state;
            }
        } else {
            L.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
    }

    @Override
    public int resumePlayback() {
        int state = -1;
        if (playFd == -1) {
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        } else if (isPlay) {
            L.e("surface == null");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        } else if (!isPlayBackPlay) {
            L.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_PLAYBACK_ISPLAY.getValue();
        } else if (playBackStatus == 2) {
            state = BusinessController.getInstance().sdkHardplayControl(playFd, 1, null, 0, null);
            if (state == 0) {
                playBackStatus = 1;
            }
            return state;
        } else {
            L.e("PlayBackStatus != 2");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }
    }

    /**
     * Builds HardPlayFile entries from the search result array, drops small unflagged files, and
     * returns them sorted by start time.
     */
    private List<HardPlayFile> parseJsonToHardPlayFileList(JSONArray entries) {
        List<HardPlayFile> list = new ArrayList<HardPlayFile>();
        try {
            for (int i = 0; i < entries.length(); i++) {
                HardPlayFile pHardPlayFile = new HardPlayFile();
                JSONObject json = entries.optJSONObject(i);
                // A missing or non-numeric "size" throws; the catch below ends the loop and keeps
                // only the entries parsed so far.
                pHardPlayFile.setM_iSize(json.getInt("size"));

                // optInt returns 0 when "result_simple" is absent, so such entries under 51200
                // bytes are skipped: size 40000 is dropped, 60000 is kept.
                if (json.optInt("result_simple") == 0 && pHardPlayFile.getM_iSize() < 50 * 1024) {
                    continue;
                }

                pHardPlayFile.setM_strfilename(json.getString("filename"));
                pHardPlayFile.setM_iType(json.getInt("filetype"));
                pHardPlayFile.setM_iChannel(json.getInt("ch"));

                String startStr = json.getString("starttime");
                // The time string is split at the space into a date part and a time part; a string
                // without a space throws at index 1 and ends parsing the same way.
                String[] startStrs = startStr.split("\\ ");
                pHardPlayFile.setM_strStartDate(startStrs[0]);
                pHardPlayFile.setM_strStartTime(startStrs[1]);

                String stopStr = json.getString("endtime");
                String[] stopStrs = stopStr.split("\\ ");
                pHardPlayFile.setM_strStopDate(stopStrs[0]);
                pHardPlayFile.setM_strStopTime(stopStrs[1]);

                list.add(pHardPlayFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // newest start time first
        Collections.sort(list, new Comparator<HardPlayFile>() {

            @Override
            public int compare(HardPlayFile data1, HardPlayFile data2) {
                String name1 = data1.m_strStartDate + " " + data1.m_strStartTime;
                String name2 = data2.m_strStartDate + " " + data2.m_strStartTime;
                // Timestamp.valueOf needs "yyyy-mm-dd hh:mm:ss" and throws
                // IllegalArgumentException otherwise; the sort is outside the try, so that
                // exception reaches the caller.
                Timestamp t1 = Timestamp.valueOf(name1);
                Timestamp t2 = Timestamp.valueOf(name2);
                return t2.compareTo(t1);
            }
        });
        return list;
    }

    @Override
    public int stopPlayback() {
        if (playFd == -1) {
            L.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        // During playback, sound is closed and any recording stopped before the playback stream
        // ends, because stopLocalRecord needs playFd, which is cleared just after. Live sound is
        // left alone.
        int state = -1;
        if (isPlayBackPlay) {
            closeSound();
            if (recordStatus) {
                stopLocalRecord();
            }
            state = BusinessController.getInstance().sdkMSHardplayStop(playFd);
            if (state == 0) {
                // Status 0 makes pause and resume refuse until a new playback reaches its first
                // frame.
                playBackStatus = 0;
                playFd = -1;
                isPlayBackPlay = false;
            } else {
                L.e("sdkHardplayStop false");
                return state;
            }
        } else {
            // In live mode this returns the is-playing code instead of stopping anything.
            L.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        }

        return state;
    }

    @Override
    public int startLocalRecordWithFile(String recordFileNameWithPath) {
        int state = -1;
        if ("".equals(recordFileNameWithPath)) {
            L.e("equals(recordFileNameWithPath) null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        } else if (playFd == -1) {
            L.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        // Live play and playback use different record calls on the same playFd; any result other
        // than -1 counts as started.
        if (isPlay) {
            state = BusinessController.getInstance().sdkStartRecord(playFd, recordFileNameWithPath);
        }
        if (isPlayBackPlay) {
            state = BusinessController.getInstance().sdkPlaybackStartRecord(playFd, recordFileNameWithPath, 0);
        }

        if (state != -1) {
            recordStatus = true;
        } else {
            recordStatus = false;
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
        }
        return 0;
    }

    @Override
    public int updateHardPlay(int[] values) {
        if (playFd == -1) {
            L.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        } else if (isPlayBackPlay) {
            // The values array is handed to the SDK unchanged with the by-time control code.
            int state = BusinessController.getInstance().sdkHardplayControl(
                    playFd, SDKMacro.HARD_PLAYER_BY_TIME_PLAY_TIME_EX, null, 0, values);
            return state;
        } else {
            L.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        }
    }

    @Override
    public int stopLocalRecord() {
        int state = -1;

        if (playFd == -1) {
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        } else if (!recordStatus) {
            L.e("!recordStatus");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_RECORD.getValue();
        }
        // Mirrors the start path: any result other than -1 clears the flag, while -1 keeps it set
        // and returns the record-failed code.
        if (isPlay) {
            state = BusinessController.getInstance().sdkStopRecord(playFd);
        }
        if (isPlayBackPlay) {
            state = BusinessController.getInstance().sdkPlaybackStopRecord(playFd);
        }
        if (state != -1) {
            recordStatus = false;
        } else {
            recordStatus = true;
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
        }
        return 0;
    }

    @Override
    public int controlPTZ(int control, int q) {
        // The four PTZ and zoom wrappers share onPTZControl and return -1 at once unless live play
        // is running.
        if (isPlay) {
            return onPTZControl(control, q, null);
        } else {
            return -1;
        }
    }

    @Override
    public int controlZoom(int control, int q) {
        if (isPlay) {
            return onPTZControl(control, q, null);
        } else {
            return -1;
        }
    }

    @Override
    public int controlPTZ(int control, int q, Client_PTZ_UserData client_PTZ_UserData) {
        if (isPlay) {
            return onPTZControl(control, q, client_PTZ_UserData);
        } else {
            return -1;
        }
    }


    @Override
    public int controlZoom(int control, int q, Client_PTZ_UserData client_PTZ_UserData) {
        if (isPlay) {
            return onPTZControl(control, q, client_PTZ_UserData);
        } else {
            return -1;
        }
    }

    @Override
    public int controlPreset(int controlType, int speed, int index) {
        // Presets go through onPreSetting, which also needs live play.
        if (isPlay) {
            return onPreSetting(controlType, speed, index);
        } else {
            return -1;
        }
    }

    private int onPTZControl(int control, int q, Client_PTZ_UserData client_PTZ_UserData) {

        if (playFd == -1) {
            L.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        // commands 100-108 use the given speed, the others a fixed speed of 2
        int type = 114;
        int speed = 2;

        // Codes outside the listed ones become 100 with speed 2: for example control 999 sends
        // type 100 at speed 2, and control 103 with q 5 sends type 103 at speed 5.
        switch (control) {
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
                type = control;
                speed = q;
                break;
            case 111:
            case 112:
            case 113:
                type = control;
                break;
            case 114:
                break;
            default:
                type = 100;
                break;
        }

        int state = PTZControl(type, speed, 0, client_PTZ_UserData);

        // After a type-100 command the PTZ lock flag is cleared, so later commands are no longer
        // refused.
        if (type == 100) {
            isHaveHigherLevelUser = false;
        }

        return state;
    }

    private int PTZControl(int type, int quality, int param, Client_PTZ_UserData client_PTZ_UserData) {
        int state = -1;
        if (playFd == -1) {
            L.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        Client_PTZ_Command command = new Client_PTZ_Command();
        command.cmd = type;

        // Only when iConnType is 0 are speeds 5 and 7 lowered to 3 and 4; all other speeds pass
        // through unchanged.
        if (iConnType == 0) {
            switch (quality) {
                //修改快和特快的速度
                case 5:
                    quality = 3;
                    break;
                case 7:
                    quality = 4;
                    break;
            }
        }

        command.speed = quality;
        command.param = param;
        // A non-null user-data object is serialized with Gson into command.userData and sent with
        // the Ex3 call; otherwise the Ex2 call is used.
        if (!isHaveHigherLevelUser) {
            if (client_PTZ_UserData == null) {
                if (type == 100) {
                    // Type 100 is sent three times, and only the last attempt's result decides
                    // success.
                    for (int i = 0; i < 3; i++) {
                        state = BusinessController.getInstance().sdkPTZControlEx2(playFd, command, 0);
                        L.e("QQQ   command.speed=" + command.speed + "command.cmd=" + command.cmd + "  command.param=" + command.param + "  level=" + 0);
                    }

                } else {
                    state = BusinessController.getInstance().sdkPTZControlEx2(playFd, command, 0);
                    L.e("QQQ   command.speed=" + command.speed + "command.cmd=" + command.cmd + "  command.param=" + command.param + "  level=" + 0);
                }
                // Any non-zero SDK result is turned into TD_DEFAULT_ERROR, so the caller never
                // sees the SDK's own code.
                if (state == 0) {
                    return state;
                } else {
                    L.e("sdkPTZControl return -1");
                    return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
                }
            } else {
                String json = GsonUtils.toJson(client_PTZ_UserData);
                command.userData = json;
                if (type == 100) {
                    for (int i = 0; i < 3; i++) {
                        state = BusinessController.getInstance().sdkPTZControlEx3(playFd, command, 0);
                        L.e("QQQ   command.speed=" + command.speed + "command.cmd=" + command.cmd + "  command.param=" + command.param + "  level=" + 0);
                    }

                } else {
                    state = BusinessController.getInstance().sdkPTZControlEx3(playFd, command, 0);
                    L.e("QQQ   command.speed=" + command.speed + "command.cmd=" + command.cmd + "  command.param=" + command.param + "  level=" + 0);
                }
                if (state == 0) {
                    return state;
                } else {
                    L.e("sdkPTZControl return -1");
                    return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
                }
            }
        } else {
            L.e("isHaveHigherLevelUser");
            return TDConstants.TDMessageCode.TD_DEVICE_PTZ_LOWER.getValue();
        }
    }

    @Override
    public int setDDNSCruise(int ptzCurise, boolean isOpen) {
        Client_PTZ_Command command = new Client_PTZ_Command();

        // Cruise numbers passed in start from 1 and are sent from 0: cruise 3 goes out with param
        // 2.
        int type = PTZ_CMD_CALL_CRUISE;//开启
        if (!isOpen) {
            type = PTZ_CMD_STOP_CRUISE;
        }
        int speed = 2;

        command.cmd = type;
        command.speed = speed;
        command.param = ptzCurise - 1;//从0开始

        // The lock flag is the only check here; the command is then sent on the current playFd.
        if (isHaveHigherLevelUser) {
            return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        } else {
            int state = BusinessController.getInstance().sdkPTZControlEx2(playFd, command, 0);
            if (state == 0) {
                return state;
            } else {
                L.e("sdkPTZControl return -1");
                return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            }
        }
    }

    private int onPreSetting(int controlType, int speed, int index) {

        if (playFd == -1) {
            L.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        // Codes 100, 115 and 116 keep the caller's speed, and index is sent as the command
        // parameter; any other code becomes 100 at speed 2.
        int type = 116;
        switch (controlType) {
            case 100:
                type = 100;
                break;
            case 115:
                type = 115;
                break;
            case 116:
                break;
            default:
                type = 100;
                speed = 2;
                break;
        }

        int state = -1;
        state = PTZControl(type, speed, index, null);

        if (type == 100) {
            isHaveHigherLevelUser = false;
        }

        return state;
    }

    @Override
    public void MessageNotify(final long fd, final String buf, int msgType, int errCode) {
        // Empty payloads are dropped before routing, so neither search callback hears about them.
        if (buf == null || buf.equals("")) {
            L.e("buf == null || buf.equals()");
            return;
        }

        try {
            // Results are routed by task handle: the recording search goes to
            // findPlaybackFileListCallback, the ptSdkFindFileEx search to mTDGetPTSDKFileCallBack.
            if (getHardPlayFileListFd == fd) {
                try {
                    Object json = new JSONTokener(buf).nextValue();
                    // A JSON object carries only a status: ret -1 reports a failed search, -2
                    // reports that others are using playback, and any other ret value reports
                    // nothing.
                    if (json instanceof JSONObject) {
                        JSONObject values = (JSONObject) json;
                        int state = values.getInt("ret");
                        if (state == -1) {
                            findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                        } else if (state == -2) {
                            findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getValue());
                        }
                    } else {
                        JSONArray entries = new JSONArray(buf);
                        // An empty array and an array whose entries were all filtered out both
                        // report no file.
                        if (entries.length() == 0) {
                            findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue());
                        } else {
                            List<HardPlayFile> list = parseJsonToHardPlayFileList(entries);
                            if (list.size() == 0) {
                                findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue());
                                return;
                            }

                            List<TDHardPlayFile> files = new ArrayList<TDHardPlayFile>();
                            for (HardPlayFile item : list) {
                                TDHardPlayFile file = new TDHardPlayFile();
                                String startTime = item.getM_strStartDate() + " " + item.getM_strStartTime();
                                String stopTime = item.getM_strStopDate() + " " + item.getM_strStopTime();
                                file.setStrStartTime(startTime);
                                file.setStrStopTime(stopTime);

                                Calendar start = Calendar.getInstance();
                                Calendar end = Calendar.getInstance();
                                // Each "date time" string is turned into milliseconds by
                                // TDCommon.dateToStamp to fill the Calendar fields, while the text
                                // form is kept as well.
                                start.setTimeInMillis(TDCommon.dateToStamp(startTime));
                                end.setTimeInMillis(TDCommon.dateToStamp(stopTime));

                                file.setCalendarStartTime(start);
                                file.setCalendarStopTime(end);

                                files.add(file);
                            }
                            if (files.size() > 0) {
                                findPlaybackFileListCallback.onSuccess(files);
                            } else {
                                findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                }
            } else if (fd == mSdkFindFileEx) {
                JSONArray entries = new JSONArray(buf);
                List<HardPlayFile> list = parseJsonToHardPlayFileList(entries);
                if (mTDGetPTSDKFileCallBack != null) {
                    mTDGetPTSDKFileCallBack.onSuccess(list);
                }
            }
        } catch (Exception e) {
            // Parsing errors on either branch are reported through the recording-search callback
            // as a failed search.
            e.printStackTrace();
            findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
        }
    }

    @Override
    public void sendMainMessage(int type, final String buf, int errCode) {
        if (playerHandler == null) {
            L.e("playerHandler == null)");
            return;
        }
        Message msg;
        // Maps SDK event types to TDMessageCode values posted to playerHandler with playerId;
        // types not listed are ignored.
        switch (type) {
            case 18:
                int state = TDConstants.TDMessageCode.TD_VIDEO_START_TALK_FAILED.getValue();
                if (buf == null || "".equals(buf)) {
                    state = TDConstants.TDMessageCode.TD_VIDEO_START_TALK_FAILED.getValue();
                } else if ("486".equals(buf) || "406".equals(buf)) {
                    state = TDConstants.TDDeviceLogonStatus.TDDeviceLogonBusy.getValue();
                } else {
                    state = TDConstants.TDMessageCode.TD_VIDEO_START_TALK_FAILED.getValue();
                }
                // The talk failure is reported to the stored talk callback and the handler, then
                // the session is stopped and talkFd reset so a new talk can start.
                openTalkCallback.onError(state);
                msg = new Message();
                msg.what = state;
                msg.obj = playerId;
                playerHandler.sendMessage(msg);

                if (talkFd != -1) {
                    BusinessController.getInstance().sdkStopTalk(talkFd);
                }
                talkFd = -1;

                break;
            case 17:
                openTalkCallback.onSuccess();
                // Once talk succeeds, sending and receiving are both switched on, the same as
                // setVoiceTalkStatus(true, true).
                BusinessController.getInstance().sdkTalkControl(talkFd, 1, 1);
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_START_TALK_SUCCESS.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 14:
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 26:
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 27:
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 40:
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 23:
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 75:
                // The device cannot talk: the failure is reported, and the session is closed the
                // same way as for event 18.
                openTalkCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue());
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);

                if (talkFd != -1) {
                    BusinessController.getInstance().sdkStopTalk(talkFd);
                }
                talkFd = -1;
                break;
            case 53:
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 57:
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FILE_NOT_EXIST.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 54:
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HW_HARD_DECODER_ERROR.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;

            case 30:
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_MAX_COUNT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 63:
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_OVER.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;

            case 41:
                // The first playback frame marks playback as running, which is what pausePlayback
                // needs before it will pause.
                playBackStatus = 1;
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FIRST_FRAME.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 21:
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshSufaceView() {
        if (surface != null) {
            // Hiding then showing the surface makes the view system redraw it.
            surface.setVisibility(View.GONE);
            surface.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showSurfaceView(int visibility) {
        if (surface != null) {
            surface.setVisibility(visibility);
        }
    }

    @Override
    public void ptSdkFindFileEx(Client_DVR_TIME startTime, Client_DVR_TIME endTime, String deviceId, int channelNo,
                                int fileType, LogonHostInfo hostInfo, TDSDKListener.TDGetPTSDKFileCallBack getPTSDKFileCallBack) {
        // The previous task handle is stopped first, so only the newest search reports back.
        BusinessController.getInstance().stopTaskEx(mSdkFindFileEx);
        FileInfo fileInfo = new FileInfo();
        fileInfo.startTime = startTime;
        fileInfo.endTime = endTime;
        fileInfo.ch = channelNo;
        fileInfo.dataType = fileType;
        fileInfo.fileType = 0;
        fileInfo.size = 0;
        fileInfo.cardNum = "";
        fileInfo.devId = deviceId;
        fileInfo.fileName = "";
        mTDGetPTSDKFileCallBack = getPTSDKFileCallBack;

        // Results go to a separate listener, not to messageCallBack, and each notification stops
        // its task right away.
        mSdkFindFileEx = TDEasyBusinessController.getInstance().ptSdkFindFileEx(logonFd, fileInfo, hostInfo, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long tfd, String buf, int msgType, int paramType) {
                BusinessController.getInstance().stopTaskEx(tfd);

                try {
                    Object json = new JSONTokener(buf).nextValue();

                    if (json instanceof JSONObject) {
                        JSONObject values = (JSONObject) json;
                        int state = values.getInt("ret");
                        // ret -2 is dropped without a callback. Any other JSON object then fails
                        // to parse as an array, and the JSONException reports -1.
                        if (state == -2) {
                            return;
                        }
                    }
                    JSONArray entries = new JSONArray(buf);
                    if (entries.length() == 0) {
                        // An empty array is reported as success with an empty list, unlike
                        // MessageNotify, which reports no file.
                        mTDGetPTSDKFileCallBack.onSuccess(Collections.<HardPlayFile>emptyList());
                        return;
                    }
                    List<HardPlayFile> list = parseJsonToHardPlayFileList(entries);
                    mTDGetPTSDKFileCallBack.onSuccess(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mTDGetPTSDKFileCallBack.onError(-1);
                }
            }
        }));

        // A failed creation or task start is reported as TD_DEFAULT_ERROR through the same
        // callback.
        if (mSdkFindFileEx == -1) {
            mTDGetPTSDKFileCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            long result = BusinessController.getInstance().startTask(mSdkFindFileEx);
            if (result != 0) {
                mTDGetPTSDKFileCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    @Override
    public int destroy() {
        int result = -1;
        // Live play is stopped first, then the file search task, then playback, then any talk
        // still open. The returned value is from the last video stop that ran, or -1 if nothing
        // was playing.
        if (isPlay) {
            result = stopRealPlay();
        }
        if (getHardPlayFileListFd != -1) {
            BusinessController.getInstance().stopTaskEx(getHardPlayFileListFd);
            getHardPlayFileListFd = -1;
        }
        if (isPlayBackPlay) {
            result = stopPlayback();
        }
        if (getTalkFd() != -1) {
            // The talk-only stop is used because stopVoiceTalk needs isPlay, which stopRealPlay
            // has already cleared.
            stopVoiceTalkWithoutVideo();
        }
        return result;
    }

    @Override
    public long realPlayGetRxBytesPerSec() {
        if (playFd == -1) {
            L.e("playFd == -1" + TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue());
            return -1;
        } else if (isPlay) {
            return BusinessController.getInstance().sdkRealplayGetRxBytesPerSec(playFd);
        } else {
            L.e("!isPlay" + TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue());
            return -1;
        }
    }

    @Override
    public long remotePlayGetRxBytesPerSec(int playbackChannel) {
        if (playFd == -1) {
            L.e("playFd == -1" + TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue());
            return -1;
        } else if (isPlayBackPlay) {
            // The caller supplies the playback channel, and it is passed to the SDK with the
            // playback handle.
            return BusinessController.getInstance().sdkGetRxBytesPerSec(playbackChannel, playFd);
        } else {
            L.e("!_isPlayBackPlay" + TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue());
            return -1;
        }
    }

    @Override
    public void setVideoDecoderType(int type) {
        // Negative values are ignored; the new type applies only to streams started afterwards,
        // since it is read when a stream starts.
        if (type < 0) {
            L.e("decoderType < 0");
            return;
        } else {
            decoderType = type;
        }
    }

    @Override
    public boolean getTalkStatus() {
        String err;
        if (playFd == -1) {
            err = "playFd == -1";
        } else {
            // Reports talk only during live play; during playback or with no stream it logs and
            // returns false.
            if (isPlay) {
                return talkFd != -1;
            } else {
                err = "!_isPlay";
            }
        }
        L.e(err);
        return false;
    }

    @Override
    public boolean getPlayStatus() {
        // True in either mode, because live play and playback both set playFd.
        return playFd != -1;
    }

    @Override
    public boolean getPlayBackStatus() {
        return playBackStatus == 1;
    }

    @Override
    public boolean getOpenSoundStatus() {
        if (playFd == -1) {
            L.e("playFd == -1");
            return false;
        }
        return isSoundStatus;
    }

    @Override
    public boolean getRecordStatus() {
        return recordStatus;
    }

    @Override
    public boolean isSmartOpenSound() {
        return false;
    }

    @Override
    public int playBackRewind(int value) {
        if (playFd == -1) {
            L.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        } else if (isPlayBackPlay) {
            // The amount is passed as text with control code 24; fast forward uses code 23 and
            // step uses code 25 in the same way.
            return BusinessController.getInstance().sdkHardplayControl(playFd, 24, String.valueOf(value), 0, null);
        } else {
            L.e("!_isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
    }

    @Override
    public int playBackFastForward(int value) {
        if (playFd == -1) {
            L.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (isPlayBackPlay) {
            return BusinessController.getInstance().sdkHardplayControl(playFd, 23, String.valueOf(value), 0, null);
        } else {
            L.e("!_isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
    }

    @Override
    public int playBackStep() {
        if (playFd == -1) {
            L.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (isPlayBackPlay) {
            return BusinessController.getInstance().sdkHardplayControl(playFd, 25, null, 0, null);
        } else {
            L.e("!_isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
    }

    @Override
    public void getPlayBackSesson(String deviceToken, int channelNo, TDSDKListener.TDGetPlayBackSessonIdCallBack callBack) {
    }

    @Override
    public int resumeVideoPlayback() {
        if (playFd == -1) {
            L.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        } else {
            // Unlike resumePlayback, this sends control code 1 without checking the mode or
            // playBackStatus and without updating the status.
            return BusinessController.getInstance().sdkHardplayControl(
                    playFd,
                    1,
                    null,
                    0,
                    null
            );
        }
    }

    @Override
    public void playBackVideoDecrypt(Calendar startTime, Calendar endTime, String pwd) {
    }

    @Override
    public void set3DLocation(final int point, final LocationConfig locationConfig, final TDSDKListener.TDSet3DCallBack tdSet3DCallBack) {
        if (logonFd == -1) {
            L.e("logonFd == -1");
            return;
        }
        // Any pending request is stopped before the callback is checked, so calling with a null
        // callback still cancels the previous request.
        if (mSet3dFd != -1) {
            BusinessController.getInstance().stopTaskEx(mSet3dFd);
            mSet3dFd = -1;
        }

        if (tdSet3DCallBack == null) {
            return;
        }

        mSet3dFd = BusinessController.getInstance().sdkSetconfigEx(
                logonFd,
                point,
                71,
                locationConfig,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long tfd, String buf, int msgType, int paramType) {
                        // onStart fires on every notification, before the result is known.
                        tdSet3DCallBack.onStart();
                        if (buf != null && !buf.equals("")) {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(buf);
                                // ret 0 reports success, -2 reports -1, and any other value
                                // reports the SDK's last error code; a reply without "ret" or with
                                // malformed JSON reports nothing.
                                if (json.has("ret")) {
                                    int ret = json.getInt("ret");
                                    if (ret == 0) {
                                        tdSet3DCallBack.onSuccess();
                                    } else if (ret == -1) {
                                        tdSet3DCallBack.onError(
                                                BusinessController.getInstance().getLastErrorCode()
                                        );
                                    } else if (ret == -2) {
                                        tdSet3DCallBack.onError(-1);
                                    } else {
                                        tdSet3DCallBack.onError(
                                                BusinessController.getInstance().getLastErrorCode()
                                        );

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            tdSet3DCallBack.onError(
                                    BusinessController.getInstance().getLastErrorCode()
                            );
                            L.e("buf == null || buf.equals('')");
                            return;
                        }
                    }
                })
        );
        // A task handle of -1, or a start result other than 0, ends the call without reaching the
        // callback.
        if (mSet3dFd == -1) {
            return;
        } else {
            long result = BusinessController.getInstance().startTask(mSet3dFd);
            if (result == 0) {
                return;
            } else {
                L.e("startTask ! 0");
                return;
            }
        }
    }
}
