/*
 * Drives one camera channel's live view, recorded playback, talkback, snapshots, local recording
 * and pan-tilt-zoom. It does this through a LivePlayer, a VodPlayer and a LiveIntercomV2, and
 * sends JSON service requests to the device through PanelDevice.invokeService. Callers attach a
 * FrameLayout with initWithFatherView and a Handler with setHandler before starting anything. Both
 * players render into a ZoomableTextureView placed in that layout, and results come back as
 * Handler messages whose obj is the player id, or through listener callbacks. The flags isPlay,
 * isPlayBackPlay, isSoundStatus, recordStatus, playBackStatus and talkFd are shared state that
 * gate most operations. Playback search and playback start are chains of asynchronous service
 * calls, each issued from the previous step's callback.
 */
package com.mobile.opensdk.business;

import com.mobile.basesdk.businness.TDBasePlayerInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;
import com.aliyun.iotx.linkvisual.media.video.HardwareDecoderable;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;
import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.aliyun.iotx.linkvisual.media.video.player.VodPlayer;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.google.gson.Gson;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.Client_PTZ_UserData;
import com.mobile.common.po.LocationConfig;
import com.mobile.common.po.LocationPoint;
import com.mobile.common.po.LogonHostInfo;
import com.mobile.common.po.TDHardPlayFile;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.util.L;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one player id and one device channel. Nothing is played until a start method
 * runs, and the first-frame callbacks, not the start methods, decide when the instance counts as
 * playing.
 */
class TDAliPlayerInfo extends TDBasePlayerInfo {
    private String TAG = "TDAliPlayerInfo";

    /**
     * Copied into msg.obj of every Handler message this class sends, so the receiver can tell
     * which player a message came from.
     */
    private String playerId;
    /**
     * 通道号
     */
    private int channelNo;
    /**
     * 主辅码流类型
     */
    private int streamType;
    /**
     * 视频父容器
     */
    private FrameLayout contentView;
    /**
     * Shared render target. getLivePlayer creates it only when it is null, getVodPlayer replaces
     * it each time it builds a new VodPlayer inside a container, and destroy sets it to null.
     */
    ZoomableTextureView zoomableTextureView;
    /**
     * 主信息回调
     */
    private Handler playerHandler;
    /**
     * 是否正在回放
     */
    private boolean isPlayBackPlay = false;
    /**
     * 是否录像
     */
    private boolean recordStatus = false;
    /**
     * 回放开始时间
     */
    private long startPlayBackTime = 0;
    /**
     * 回放密码
     */
    private String playBackPwd;
    /**
     * 回放状态
     */
    private int playBackStatus;
    /**
     * 是否打开声音
     */
    private boolean isSoundStatus = false;
    /**
     * 是否处于对讲状态
     */
    private boolean isTalkState;
    /**
     * 视频解码类型
     */
    private int decoderType = 1;

    private boolean isHaveHigherLevelUser = false;

    /*回放Session*/
    public static int sessonId;

    /**
     * iotId
     */
    private String iotId;

    /**
     * 父iotId
     */
    private String parentId;

    /**
     * 是否正在实时播放
     */
    private boolean isPlay = false;

    /**
     * Live player. It is created lazily by getLivePlayer and set back to null by stopRealPlay and
     * destroy, which is why several methods test it for null before use.
     */
    private LivePlayer player;
    /**
     * Playback player. getVodPlayer builds it on demand and stopPlayback releases and clears it,
     * so a playback started after a stop gets a new player and a new texture view.
     */
    private VodPlayer vodPlayer;
    /**
     * 登录句柄，-1表示未登录
     **/
    private int logonFd = -1;
    /**
     * 对讲标志，-1表示未对讲
     **/
    private int talkFd = -1;

    /**
     * Talkback session. startVoiceTalk assigns it, and stopVoiceTalk stops, releases and nulls it.
     */
    LiveIntercomV2 liveTalk;

    /**
     * Target of every service request this class sends: connection state, playback search and
     * session, passwords, PTZ and 3D location, plus the event subscription.
     */
    private PanelDevice panelDevice;

    private PanelDevice parentPanelDevice;

    /**
     * Only stores the ids and builds the two PanelDevice objects. No view or player exists until
     * initWithFatherView and a start call have run.
     */
    public TDAliPlayerInfo(String playerId, String iotId,String parentId, int channelNo, int streamType) {
        this.playerId = playerId;
        this.channelNo = channelNo;
        this.streamType = streamType;
        this.iotId = iotId;
        this.parentId = parentId;

        panelDevice = new PanelDevice(iotId);
        parentPanelDevice = new PanelDevice(parentId);
    }

    /**
     * Must run before startRealPlay or startVoiceTalk, since both read contentView for its Context
     * without a null check. getVodPlayer adds its view only when a container is set. Always
     * returns true.
     */
    @Override
    public boolean initWithFatherView(FrameLayout fatherView) {
        contentView = fatherView;
        contentView.setAlpha(1.0F);
        return true;
    }

    /**
     * Called only from startRealPlay. It makes sure a texture view and a live player exist and
     * applies the current sound flag as the volume.
     */
    private void getLivePlayer(){
        // The texture view is made here only when none exists. getVodPlayer replaces it, and the live player
        // stays bound to whichever view it was given when created.
        if(zoomableTextureView==null){
            // MATCH_PARENT in both directions makes the texture view fill the container inside the
            // padding set below.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            zoomableTextureView = new ZoomableTextureView(contentView.getContext());
            zoomableTextureView.setLayoutParams(params);
            float density = Resources.getSystem().getDisplayMetrics().density;
            // The padding is one density-independent pixel rounded to whole pixels. On density
            // 2.0, 1.0*2.0+0.5 = 2.5 truncates to 2. On 1.5 it gives 2.0, so 2. On 3.0 it gives
            // 3.5, so 3.
            int i = (int) (1.0F * density + 0.5F);
            contentView.setPadding(i, i, i, i);
            // Clears the container first, including any texture view left there by getVodPlayer,
            // so only the new view is shown.
            contentView.removeAllViews();
            contentView.addView(zoomableTextureView);
        }

        if(player==null){
            player = new LivePlayer(AApplication.getInstance().getApplicationContext());  //实时流视频播放器实例
            player.setVideoScalingMode(1);// 按照视频宽高比例显示
            player.setTextureView(zoomableTextureView); // 设置 TextureView 进行视频播放的渲染
        }

        // Runs on every startRealPlay, so live audio restarts muted unless isSoundStatus is
        // still true, in which case the sound stays on.
        player.setVolume(isSoundStatus ? 1f : 0);  // 实时流视频默认设置为静音，改成0-1之间设置音量播放声音。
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
    public String getDeviceId() {
        return iotId;
    }

    @Override
    public int getTalkFd() {
        return talkFd;
    }

    @Override
    public int getPlayFd() {
        return 0;
    }

    /**
     * Set this before startRealPlay or startPlayback. Their direct sends call it without the null
     * check that sendMainMessage makes.
     */
    @Override
    public void setHandler(Handler handler) {
        playerHandler = handler;
    }

    /**
     * The argument is not stored. logonFd is written only in startVoiceTalk, from the device
     * record.
     */
    @Override
    public void setLogonFd(int logonFd) {

    }

    /**
     * Keeps nothing and returns false. Rendering here goes through the texture view, not a
     * SurfaceView, and getSurface returns null to match.
     */
    @Override
    public boolean setSurfaceView(SurfaceView surfaceView) {
        return false;
    }

    @Override
    public SurfaceView getSurface() {
        return null;
    }

    @Override
    public boolean isSmartOpenSound() {
        return false;
    }

    @Override
    public int setVoiceTalkStatus(boolean useOwnDevice, boolean isTalk) {
        return 0;
    }

    /**
     * Records the new stream type and stops a running live player, but leaves isPlay true. The
     * next startRealPlay passes streamType to setIPCLiveDataSource, and getPlayBackSesson and
     * setPlayBackPassword pass it to the playback stream-type request.
     */
    @Override
    public void setVideoStream(int stream) {
        streamType = stream;
        if (isPlay) {
            if (player != null) {
                player.stop();
            }
        }
    }

    @Override
    public int setDDNSCruise(int cruise, boolean isStartCruise) {
        return 0;
    }

    @Override
    public void showSurfaceView(int index) {

    }

    /**
     * Caller-set value that pausePlayback and resumePlayback test: pause needs 1 and resume needs
     * 2. The first playback frame also sets it to 1, and stopPlayback resets it to 0.
     */
    @Override
    public void setPlayBackStatus(int playBackStatus) {
        this.playBackStatus = playBackStatus;
    }

    /**
     * Sets up the listeners, the data source and the decoder, then asks the device for its
     * connection state. prepare runs only after that reply, and start only in onPrepared, so this
     * returns 0 before any video arrives. Success reaches the caller later as the first-frame
     * message, which also sets isPlay.
     */
    @Override
    public int startRealPlay() {
        getLivePlayer();
        // 设置错误监听事件
        player.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerException e) {
                L.e("PlayerException e:"+e.getSubCode());
                // For sub-codes 1000, 1005 and 1100 the whole of startRealPlay runs again. It
                // reuses the existing player, registers fresh listeners and repeats the
                // connection-state query. Sub-codes 1006 to 1009 and any unlisted code are only
                // logged.
                switch (e.getSubCode()) {
                    case 1000:
                    case 1005:
                    case 1100:
                        // 重新开始实时播放
                        startRealPlay();
                        break;

                    case 1006:
                    case 1007:
                    case 1008:
                    case 1009:
                        break;
                }
            }
        });

        // 设置状态改变监听事件
        player.setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
            @Override
            public void onPlayerStateChange(int state) {
                // States 1 to 4 are only logged. None of them changes isPlay or sends a message to
                // the caller.
                switch (state) {
                    case 1:
                        Log.i(TAG, "STATE_IDLE");
                        break;
                    case 2:
                        Log.i(TAG, "STATE_BUFFERING");
                        break;
                    case 3:
                        Log.i(TAG, "STATE_READY");
                        break;
                    case 4:
                        Log.i(TAG, "STATE_ENDED");
                        break;
                }
            }
        });

        // 设置第一帧渲染监听事件
        player.setOnRenderedFirstFrameListener(new OnRenderedFirstFrameListener() {
            @Override
            public void onRenderedFirstFrame() {
                Log.e(TAG, "onRenderedFirstFrame:--第一帧 ");
                // isPlay turns true only here. Until the first live frame is drawn, isPlay-gated
                // calls such as capturePicture, controlPTZ, startVoiceTalk and getTalkStatus
                // refuse.
                isPlay = true;
                sendMainMessage(40, "", 0);
            }
        });

        // The data source is set before prepare, which happens only in the connection-state
        // callback below or in videoDecrypt.
        player.setIPCLiveDataSource(iotId, streamType);

        // The decoder choice comes from the shared preferences file "decoderType", not from the
        // decoderType field that setVideoDecoderType sets. A missing key reads as 1, so forced
        // software decoding is the default, and any other stored value selects hardware-first.
        SharedPreferences sp = contentView.getContext().getSharedPreferences("decoderType", Context.MODE_PRIVATE);
        int type = sp.getInt("decoderType", 1);

        if (type == 1) {
            player.setDecoderStrategy(HardwareDecoderable.DecoderStrategy.FORCE_SOFTWARE);
        } else {
            player.setDecoderStrategy(HardwareDecoderable.DecoderStrategy.HARDWARE_FIRST);
        }

        //设置异步准备事件
        player.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (player != null) {
                    player.start();
                }
            }
        });

        // A true result sends TD_VIDEO_REALPLAY_VIDEO_ENCRYPT to the caller and leaves the stream
        // unprepared until videoDecrypt succeeds and calls prepare. A false result or a failed
        // query goes straight to prepare, so a failed query never blocks the stream.
        getRealPlayIsEncrypt(new TDSDKListener.TDGetRealPlayEncryptCallBack() {
            @Override
            public void onSuccess(boolean result) {
                if (result) {
                    Message msg = new Message();
                    msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue();
                    msg.obj = playerId;
                    playerHandler.sendMessage(msg);
                } else {
                    if (player != null) {
                        player.prepare();//准备即可
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (player != null) {
                    player.prepare();//准备即可
                }
            }
        });

        return 0;
    }

    @Override
    public int stopRealPlay() {
        // release is called and the field is cleared. isPlay drops to false at once, so
        // isPlay-gated calls refuse from here on.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        isPlay = false;
        return 0;
    }

    /**
     * Calls sys_GetConnectState with empty args and reports true only when data.State equals 10.
     * fastjson's getIntValue turns a missing State into 0, which reports false. A failed call or
     * null data goes to onError(-1).
     */
    private void getRealPlayIsEncrypt(final TDSDKListener.TDGetRealPlayEncryptCallBack callback) {
        HashMap<String, Object> args = new HashMap<>();
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_GetConnectState");
        invokeServiceParam.setArgs(args);
        panelDevice.invokeService(JSON.toJSONString(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object data) {
                if (success) {
                    if (data != null) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data.toString());
                        com.alibaba.fastjson.JSONObject dataObject = jsonObject.getJSONObject("data");
                        int stateValue = dataObject.getIntValue("State");
                        callback.onSuccess(stateValue == 10);
                        return;
                    }
                }
                callback.onError(-1);
            }
        });
    }

    /**
     * Sets volume 1 on whichever players are active and records isSoundStatus. When neither player
     * is active the flag is still set, and getLivePlayer applies it to the next live player. A
     * second call returns TD_SDK_DEVICE_ALREADY_OPEN_SOUND without touching the players.
     */
    @Override
    public int openSound() {
        if (isSoundStatus) {
            L.e("isSoundStatus !");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_OPEN_SOUND.getValue();
        }

        if (isPlayBackPlay) {
            vodPlayer.setVolume(1f);
        }
        if (isPlay) {
            player.setVolume(1f);
        }
        isSoundStatus = true;

        return 0;
    }

    /**
     * Returns -1 while isTalkState is true, so audio cannot be muted during an active talk.
     * stopPlayback calls this first and ignores its return value, including
     * TD_SDK_DEVICE_NOT_OPEN_SOUND when sound was already off.
     */
    @Override
    public int closeSound() {
        if (isTalkState) {
            return -1;
        }

        if (!isSoundStatus) {
            L.e("!isSoundStatus");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_OPEN_SOUND.getValue();
        }

        if (isPlayBackPlay) {
            vodPlayer.setVolume(0f);
        }

        if (isPlay) {
            player.setVolume(0f);
        }

        isSoundStatus = false;
        return 0;
    }

    @Override
    public void startVoiceTalk(boolean isUseDeviceDoubleWav, TDSDKListener.TDOpenTalkCallback listener) {
        // 依次检查，最后一个出错的条件决定回调的错误码
        int errorCode = 0;
        if (listener == null) {
            L.e("talkCallback == null");
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        }

        // The device record is looked up by parentId, not iotId. When there is none, the listener
        // gets TD_DEFAULT_ERROR at once, before the remaining checks run.
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(parentId);
        if (baseInfo == null) {
            L.e("baseInfo == null");
            if (listener != null) {
                listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        // Overwritten from the device record on every call. A value of -1 leads to
        // TD_SDK_DEVICE_NOT_ONLINE unless a later check replaces that code.
        logonFd = baseInfo.getLogonFd();
        if (logonFd == -1) {
            L.e("_logonFd == -1");
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }

        if (!isPlay) {
            L.e("!isPlay");
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        // Only one talk is allowed across players. When TDPlayerManage.checkExistDeviceHasTalk
        // returns true, this call fails with TD_DEFAULT_ERROR.
        if (TDPlayerManage.getInstance().checkExistDeviceHasTalk()) {
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        }

        // Example: an offline device that is not yet playing sets TD_SDK_DEVICE_NOT_ONLINE and
        // then TD_SDK_DEVICE_VIDEO_NOT_PLAY, so the listener receives the second one. With a null
        // listener the code is computed but no callback fires.
        if (errorCode != 0) {
            if (listener != null) {
                listener.onError(errorCode);
            }
            return;
        }

        // Only the device two-way mode goes on to start a talk, with the intercom bound to iotId.
        // The other branch builds an intercom bound to parentId, then reports
        // TD_VIDEO_NOT_SUPPORT_TALK and returns without starting it.
        if (isUseDeviceDoubleWav) {
            liveTalk = new LiveIntercomV2(contentView.getContext(), iotId, LiveIntercomV2.LiveIntercomMode.DoubleTalk, AudioParams.AUDIOPARAM_MONO_8K_G711A);
            liveTalk.setGainLevel(3);
        } else {
            liveTalk = new LiveIntercomV2(contentView.getContext(), parentId, LiveIntercomV2.LiveIntercomMode.DoubleTalk, AudioParams.AUDIOPARAM_MONO_8K_G711A);
            liveTalk.setGainLevel(3);
            listener.onError(TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue());
            return;
        }
        startTalkWithType(isUseDeviceDoubleWav, baseInfo, listener);
    }

    @Override
    public void startVoiceTalkWithoutVideo(boolean isUseDeviceDoubleWav, TDSDKListener.TDOpenTalkCallback openTalkCallback) {
        throw new RuntimeException("该设备暂不支持此方法");
    }

    /**
     * If talkFd still marks a talk, stopVoiceTalk runs and talkFd is reset to -1 first. The
     * intercom is then started and its listener attached. onTalkReady sets isTalkState and reports
     * success, and onError clears isTalkState and talkFd and forwards the exception's code.
     */
    private void startTalkWithType(boolean isUseDeviceDoubleWay, TDDeviceBaseInfo baseInfo, final TDSDKListener.TDOpenTalkCallback listener) {
        if (getTalkFd() != -1) {
            stopVoiceTalk();
            talkFd = -1;
        }

        liveTalk.start();
        liveTalk.setLiveIntercomV2Listener(new LiveIntercomV2Listener() {
            @Override
            public void onTalkReady() {
                isTalkState = true;
                listener.onSuccess();
            }

            @Override
            public void onError(LiveIntercomException e) {
                isTalkState = false;
                talkFd = -1;
                listener.onError(e.getCode());
            }

            @Override
            public void onRecordStart() {

            }

            @Override
            public void onRecordBufferReceived(byte[] bytes, int offset, int length) {
                Log.d(TAG, "onBufferReceived:" + length);
            }

            @Override
            public void onRecordEnd() {

            }
        });

        // talkFd becomes 1 right after start, before the device answers. getTalkStatus can
        // therefore report true while the talk is still connecting, and onError later resets it to
        // -1.
        if (isUseDeviceDoubleWay) {
            talkFd = 1;  // 对讲标志位
            int onlineNum = channelNo;
            if (baseInfo.getChannelAuthList() != null) {
                for (TDChannelAuth channelAuth : baseInfo.getChannelAuthList()) {
                    int channelNo = channelAuth.getiNum();//通道号
                }
            }
        }

    }

    /**
     * isPlay is checked first, so once stopRealPlay has run this returns
     * TD_SDK_DEVICE_VIDEO_NOT_PLAY even when talkFd is still set. A talk exists when talkFd is not
     * -1. Stopping it releases liveTalk and resets talkFd and isTalkState together, which lets
     * closeSound work again.
     */
    @Override
    public int stopVoiceTalk() {
        if (!isPlay) {
            L.e("!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        if (getTalkFd() != -1) {
            liveTalk.stop();
            liveTalk.release();
            liveTalk = null;
            talkFd = -1;
            isTalkState = false;
            return 0;
        } else {
            L.e("!isTalk");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue();
        }
    }

    @Override
    public int stopVoiceTalkWithoutVideo() {
        throw new RuntimeException("该设备暂不支持此方法");
    }

    /**
     * A decoderType of 0 returns TD_VIDEO_HW_DECODER_CAPTURE_PICTURE, and an empty path returns
     * -1. The target file is deleted and recreated empty before the snapshot. The live player is
     * tried first, and the playback player only if live play is off or creating the file threw. -1
     * means neither player was active or the file could not be created.
     */
    @Override
    public int capturePicture(String fileNameWithPath) {
        if (!"".equals(fileNameWithPath)) {
            if (decoderType == 0) {
                return TDConstants.TDMessageCode.TD_VIDEO_HW_DECODER_CAPTURE_PICTURE.getValue();
            } else {
                if (isPlay) {
                    File file = new File(fileNameWithPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        file.createNewFile();
                        player.snapShotToFile(file);
                        return 0;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (isPlayBackPlay){
                        File file = new File(fileNameWithPath);
                        if (file.exists()){
                            file.delete();
                        }
                        try {
                            file.createNewFile();
                            vodPlayer.snapShotToFile(file);
                            return 0;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

            }
        }
        return -1;
    }

    /**
     * Opens a search session with playback_GetSession, then getPlaybackFileListWithSessionId pages
     * through the results with that session. With a null callback nothing is sent.
     */
    @Override
    public void findPlaybackFileList(final Calendar calendarStart, final Calendar calendarEnd, int type, final int fileType, final TDSDKListener.TDFindPlaybackFileListCallback findPlaybackFileListCallback) {
        if (findPlaybackFileListCallback == null) {
            return;
        }

        // Year, month and day come from the midpoint of the range, not from its start. For a
        // search from 02:00 to 22:00 the midpoint is 12:00 the same day. A range that crosses
        // midnight sends whichever day contains the midpoint.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((calendarStart.getTimeInMillis() + calendarEnd.getTimeInMillis()) / 2);
        Map<String, Object> map = new HashMap<>();
        map.put("identifier", "playback_GetSession");
        map.put("iotId", iotId);

        Map<String, Object> args = new HashMap<>();
        // Begin and end are sent as whole seconds since the epoch, truncated by integer division:
        // 4,999 ms becomes 4.
        args.put("BeginTime", calendarStart.getTimeInMillis() / 1000);
        args.put("EndTime", calendarEnd.getTimeInMillis() / 1000);
        args.put("RecordType",fileType);
        args.put("Year",calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so 1 is added to send months 1 to 12.
        args.put("Mon",calendar.get(Calendar.MONTH) + 1);
        args.put("Day",calendar.get(Calendar.DAY_OF_MONTH));
        args.put("SearchType",type);
        args.put("FileType", 1);
        args.put("StreamType",streamType);

        map.put("args", args);
        String param = JSON.toJSONString(map);

        // Only a successful reply carrying data.SessionId moves on to paging. A failure or a JSON
        // error reports TD_VIDEO_PLAYBACK_FIND_FAILED, and a success with null data ends with no
        // callback.
        panelDevice.invokeService(param, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object data) {
                if (!success) {
                    findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                    return;
                }
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());
                        JSONObject dataJSon = jsonObject.getJSONObject("data");
                        String sessionID = dataJSon.getString("SessionId");
                        // One new list per search is handed down through every page request, so
                        // all pages accumulate in the same list.
                        List<TDHardPlayFile> files = new ArrayList<>();
                        getPlaybackFileListWithSessionId(sessionID,files,findPlaybackFileListCallback);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                    }
                }
            }
        });
    }

    /**
     * Requests one page with playback_QueryList and branches on data.State. State 0 appends the
     * page and delivers the whole list, 1 appends and requests the next page with the same session
     * and list, and 2 reports TD_VIDEO_PLAYBACK_FIND_FAILED. Example: pages answering 1, 1, 0 make
     * three requests and one onSuccess with all files in page order. A missing State reads as 0
     * through optInt. Any other State, or null data, ends with no callback.
     */
    private void getPlaybackFileListWithSessionId(final String sessionId, final List<TDHardPlayFile> hardPlayFiles, final TDSDKListener.TDFindPlaybackFileListCallback findPlaybackFileListCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("identifier", "playback_QueryList");
        map.put("iotId", iotId);

        Map<String, Object> args = new HashMap<>();
        args.put("SessionId",sessionId);

        map.put("args", args);
        String param = JSON.toJSONString(map);

        panelDevice.invokeService(param, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                if (!success) {
                    findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                    return;
                }

                if (data == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    JSONObject dataJSon = jsonObject.getJSONObject("data");

                    int state = dataJSon.optInt("State");

                    switch (state) {
                        case 0: // 无更多
                            List<TDHardPlayFile> lis = getHadFile(dataJSon.toString());
                            hardPlayFiles.addAll(lis);
                            // The final list is posted to ThreadPool.MainThreadHandler instead of
                            // being passed to onSuccess directly.
                            ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    findPlaybackFileListCallback.onSuccess(hardPlayFiles);
                                }
                            });
                            break;
                        case 1: //有更多
                            List<TDHardPlayFile> list = getHadFile(dataJSon.toString());
                            hardPlayFiles.addAll(list);
                            //继续查询剩下录像
                            getPlaybackFileListWithSessionId(sessionId,hardPlayFiles,findPlaybackFileListCallback);
                            break;
                        case 2://其他错误
                            findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                }
            }
        });

    }

    /**
     * Turns a page's List array into TDHardPlayFile entries. start_time and stop_time are seconds,
     * multiplied by 1000 for Date and Calendar, so start_time 90 becomes 90,000 ms, 1 min 30 s
     * past the epoch. A missing List gives an empty result. Malformed input fails in the first
     * JSONObject constructor, before any entry, and also gives an empty result.
     */
    private List<TDHardPlayFile> getHadFile(String inData) {
        List<TDHardPlayFile> hardPlayFiles = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(inData);
            JSONArray arrayList = jsonObject.optJSONArray("List");
            for (int i = 0; arrayList != null && i < arrayList.length(); i++) {
                JSONObject object = arrayList.optJSONObject(i);
                long start_time = object.optLong("start_time");
                long stop_time = object.optLong("stop_time");
                TDHardPlayFile file = new TDHardPlayFile();
                file.setRecordType(object.optInt("record_type"));
                Date date1 = new Date(start_time * 1000);
                Date date2 = new Date(stop_time * 1000);
                // The strings use SimpleDateFormat's default time zone, while the Calendar fields
                // carry the same instant in milliseconds. The two match whatever zone the caller
                // later displays in.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String startTime = simpleDateFormat.format(date1);
                String stopTime = simpleDateFormat.format(date2);
                file.setStrStartTime(startTime);
                file.setStrStopTime(stopTime);

                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTimeInMillis(start_time * 1000);
                file.setCalendarStartTime(calendarStart);

                Calendar calendarStop = Calendar.getInstance();
                calendarStop.setTimeInMillis(stop_time * 1000);
                file.setCalendarStopTime(calendarStop);
                hardPlayFiles.add(file);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hardPlayFiles;
    }

    /**
     * Only one or two points are encoded; a longer array sends the request with no point
     * arguments. For reply code 200, Result 0 means success, and any other
     * Result goes to onError. Other replies and parse errors go to onError(-1).
     */
    @Override
    public void set3DLocation(final int screenId, LocationConfig locationConfig, final TDSDKListener.TDSet3DCallBack tdSet3DCallBack) {

        LocationPoint[] mSites = locationConfig.getSites();
        // An empty or null site array fails at once with -1, before any request is built.
        if (mSites == null || mSites.length == 0) {
            tdSet3DCallBack.onError(-1);
            return;
        }
        LocationPoint point1 = null, point2 = null;
        Map<String, Object> args = new HashMap<String, Object>();
        if (mSites.length == 1) {
            point1 = mSites[0];
            if (point1 == null) {
                tdSet3DCallBack.onError(-1);
                return;
            }
            args.put("PointCnt", 1);
            args.put("P1LocX", point1.getXP());
            args.put("P1LocY", point1.getYP());
        } else if (mSites.length == 2) {
            point1 = mSites[0];
            point2 = mSites[1];
            if (point1 == null || point2 == null) {
                tdSet3DCallBack.onError(-1);
                return;
            }
            args.put("PointCnt", 2);
            args.put("P1LocX", point1.getXP());
            args.put("P1LocY", point1.getYP());
            args.put("P2LocX", point2.getXP());
            args.put("P2LocY", point2.getYP());
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("ptz_3DLocation");
        invokeServiceParam.setArgs(args);
        String arg = new Gson().toJson(invokeServiceParam);

        if (panelDevice != null) {
            panelDevice.invokeService(arg, new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object data) {
                    if (success && data != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                if (object != null) {
                                    int resulte = object.optInt("Result");
                                    if (resulte == 0) {
                                        tdSet3DCallBack.onSuccess();
                                    } else {
                                        tdSet3DCallBack.onError(resulte);
                                    }
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    tdSet3DCallBack.onError(-1);
                }
            });
        }
    }

    /**
     * Stores the password and start time, registers the VodPlayer listeners, then starts the
     * session chain, and returns 0 at once. startPlayBackTime is the base that updateHardPlay adds
     * the player position to.
     */
    @Override
    public int startPlayback(final Calendar startTime, Calendar endTime, final String playBackPwd) {
        this.playBackPwd = playBackPwd;
        startPlayBackTime = startTime.getTimeInMillis();
        // The first getVodPlayer call builds the player and, when a container exists, its texture
        // view. The later calls in this method return that same player.
        getVodPlayer().setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerException e) {
                L.e("PlayerException e:"+e.getSubCode());
                // Only sub-code 1100 reaches the caller, as TD_VIDEO_HARDPLAY_PLAY_FAILED. The
                // other listed sub-codes and any unlisted one are only logged.
                switch (e.getSubCode()) {
                    case 1000:
                    case 1005:
                    case 1006:
                    case 1007:
                    case 1008:
                    case 1009:
                        break;

                    case 1100: {
                        Message msg = new Message();
                        msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue();
                        msg.obj = playerId;
                        playerHandler.sendMessage(msg);
                        break;
                    }
                }
            }
        });

        getVodPlayer().setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                L.e("vodPlayer setOnPreparedListener:--开始请求回放 ");
                // Once prepared, playback starts and the device event subscription begins. From
                // here on, session-end, no-file and encryption events drive stopPlayback and
                // caller messages.
                getVodPlayer().start();
                onPlayBackStateChange();
            }
        });

        getVodPlayer().setOnRenderedFirstFrameListener(new OnRenderedFirstFrameListener() {
            @Override
            public void onRenderedFirstFrame() {
                L.e("vodPlayer onRenderedFirstFrame:--第一帧 ");
                // Code 41 sets playBackStatus to 1 inside sendMainMessage, which pausePlayback
                // needs. That happens only when a Handler is set.
                sendMainMessage(41, "", 0);
            }
        });

        // The chain is playback_GetPlaySession, then playback_SetPassword when the password is
        // non-empty, then playback_SetStreamType, then this onSuccess. A failed session request
        // reports TD_VIDEO_HARDPLAY_PLAY_FAILED; a later failure before the stream-type step ends
        // with no callback. isPlayBackPlay stays false in both cases. Start and end
        // reach the player as int seconds.
        getPlayBackSesson(playBackPwd, streamType, new TDSDKListener.TDGetPlayBackSessonIdCallBack() {
            @Override
            public void onSuccess(int sessionID) {
                sessonId = sessionID;
                getVodPlayer().setDataSourceByIPCRecordTime(getDeviceId(), (int) (startTime.getTimeInMillis() / 1000), (int) (endTime.getTimeInMillis() / 1000), 0, sessionID);
                getVodPlayer().prepare();//准备即可
                isPlayBackPlay = true;
            }

            @Override
            public void onError(int errorCode) {
                Message msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
            }
        });
        return 0;
    }


    @Override
    public int startPlayback(Calendar startTime, Calendar endTime, String playBackPwd, String info) {

        throw new RuntimeException("该设备暂不支持此方法");
    }

    /**
     * Needs active playback and playBackStatus 1, which comes from the first frame, resumePlayback
     * or setPlayBackStatus. After a pause the status is 2, so a second pause returns -1.
     */
    @Override
    public int pausePlayback() {
        if (!isPlayBackPlay) {
            L.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        if (playBackStatus != 1) {
            L.e("PlayBackStatus != 1");
            return -1;
        }
        vodPlayer.pause();

        playBackStatus = 2;
        return 0;
    }

    /**
     * Only status 2 can resume. It restarts the same VodPlayer and sets the status back to 1.
     * Without active playback the code returned is TD_SDK_DEVICE_PLAYBACK_ISPLAY, and any status
     * other than 2 gives TD_SDK_PARAM_ERROR.
     */
    @Override
    public int resumePlayback() {
        if (!isPlayBackPlay) {
            L.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_PLAYBACK_ISPLAY.getValue();
        }

        if (playBackStatus == 2) {
            vodPlayer.start();
            playBackStatus = 1;
            return 0;
        } else {
            L.e("PlayBackStatus != 2");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }
    }

    /**
     * Mutes first, then stops local recording while vodPlayer still exists, since stopLocalRecord
     * calls into it. Only then does it release the player and reset isPlayBackPlay and
     * playBackStatus. closeSound also mutes the live player and clears isSoundStatus for both
     * players, unless a talk is active and it refuses.
     */
    @Override
    public int stopPlayback() {
        closeSound();

        if (recordStatus) {
            stopLocalRecord();
        }
        if (vodPlayer != null) {
            vodPlayer.stop();
            vodPlayer.release();
            vodPlayer = null;
        }
        isPlayBackPlay = false;
        playBackStatus = 0;
        return 0;
    }

    /**
     * Recreates the file empty, then records from the live player, the playback player, or both.
     * When both are active, the playback result decides recordStatus. When neither is active the
     * result stays false and TD_SDK_DEVICE_VIDEO_RECORD_FAILED is returned, with the empty file
     * left on disk.
     */
    @Override
    public int startLocalRecordWithFile(String recordFileNameWithPath) {
        if (recordFileNameWithPath == null || "".equals(recordFileNameWithPath)) {
            L.e("equals(recordFileNameWithPath) null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }

        File file = new File(recordFileNameWithPath);
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            recordStatus = false;
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
        }
        boolean result = false;
        if (isPlay) {
            result = player.startRecordingContent(file);
        }

        if (isPlayBackPlay) {
            result = vodPlayer.startRecordingContent(file);
        }


        if (result) {
            recordStatus = true;
            return 0;
        } else {
            recordStatus = false;
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
        }

    }

    /**
     * Writes the playback time in whole seconds into progress[0], so the caller must pass an array
     * of at least one element. The value is shifted by the local zone offset. Example: start
     * 10,000,000 ms, position 5,000 ms, zone UTC+8. The local offset is 28,800,000 ms and the GMT0
     * offset is 0, so i = 28,800 and progress[0] = 10,005 + 28,800 = 38,805.
     */
    @Override
    public int updateHardPlay(int[] progress) {
        if (vodPlayer == null) {
            L.e("vodPlayer == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        if (isPlayBackPlay) {
            Date now = new Date();
            TimeZone tz = TimeZone.getDefault();
            int localOffset = tz.getOffset(now.getTime());
            int gmtOffset = TimeZone.getTimeZone("GMT0").getOffset(now.getTime());
            int i = (localOffset - gmtOffset) / 1000;
            progress[0] = (int) ((startPlayBackTime + vodPlayer.getCurrentPosition()) / 1000) + i;
        } else {
            L.e("!isPlayBackPlay");

            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        }
        return 0;
    }

    /**
     * When both players are active, the playback result decides. A failed stop leaves recordStatus
     * true so a later call can try again. If neither player is active any more, result stays false
     * and the error comes back with recordStatus still true.
     */
    @Override
    public int stopLocalRecord() {
        if (!recordStatus) {
            L.e("!recordStatus");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_RECORD.getValue();
        }
        boolean result = false;
        if (isPlay) {
            result = player.stopRecordingContent();
        }
        if (isPlayBackPlay) {
            result = vodPlayer.stopRecordingContent();
        }

        if (result) {
            recordStatus = false;
            return 0;
        } else {
            recordStatus = true;
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
        }
    }

    /**
     * Returns -1 until the first live frame has set isPlay. Otherwise it returns onPTZControl's
     * result, which is always 0 because PTZControl does not wait for the device.
     */
    @Override
    public int controlPTZ(int type, int param) {
        if (!isPlay) {
            return -1;
        }
        return onPTZControl(type, param);
    }

    /**
     * @param type PTZ类型
     * @param para 执行动作
     * @return 执行结果
     */
    private int onPTZControl(int type, int para) {

        int code = 0;
        int[] param = new int[]{};

        // Maps caller types 100 to 108 to ptz_Control codes and a four-slot Param array, with para
        // in the first slot, the second slot or both. Example: type 101 with para 5 sends Code 1
        // and Param [0,5,0,0], and type 105 with para 5 sends Code 6 and Param [5,5,0,0]. Type 100
        // and any unknown type send Code 9 with all zeros.
        switch (type) {
            case 100:
                code = 9;
                param = new int[]{0, 0, 0, 0};
                break;
            case 101:
                code = 1;
                param = new int[]{0, para, 0, 0};
                break;
            case 102:
                code = 2;
                param = new int[]{0, para, 0, 0};
                break;
            case 103:
                code = 3;
                param = new int[]{para, 0, 0, 0};
                break;
            case 104:
                code = 4;
                param = new int[]{para, 0, 0, 0};
                break;
            case 105:
                code = 6;
                param = new int[]{para, para, 0, 0};
                break;
            case 106:
                code = 8;
                param = new int[]{para, para, 0, 0};
                break;
            case 107:
                code = 5;
                param = new int[]{para, para, 0, 0};
                break;
            case 108:
                code = 7;
                param = new int[]{para, para, 0, 0};
                break;
            default:
                code = 9;
                param = new int[]{0, 0, 0, 0};
                break;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("Code", code);
        args.put("Param", param);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("ptz_Control");
        invokeServiceParam.setArgs(args);

        int execute = PTZControl(invokeServiceParam);
        if (code == 100) {
            isHaveHigherLevelUser = false;
        }
        return execute;
    }

    /**
     * Serializes the request with Gson and sends it. It returns 0 as soon as the request is
     * issued, and the device's reply is parsed without reaching any caller.
     */
    private int PTZControl(InvokeServiceParam invokeServiceParam) {
        String arg = new Gson().toJson(invokeServiceParam);

        if (panelDevice != null) {
            panelDevice.invokeService(arg, new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object data) {
                    if (success && data != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                if (object != null) {
                                    int resulte = object.optInt("Result");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        return 0;
    }

    /**
     * Zoom uses the same ptz_Control service. Types 113, 114, 111 and 112 map to codes 10, 11, 13
     * and 14, with param in the first Param slot. Any other type sends Code 9 with that same
     * Param. Returns 0 once sent, or TD_SDK_DEVICE_VIDEO_NOT_PLAY before the first live frame.
     */
    @Override
    public int controlZoom(int type, int param) {
        if (!isPlay) {
            Log.e(TAG, "!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        int code = 0;
        int[] args;
        int para = param;
        args = new int[]{para, 0, 0, 0};
        switch (type) {
            case 113:
                code = 10;
                break;
            case 114:
                code = 11;
                break;
            case 111:
                code = 13;
                break;
            case 112:
                code = 14;
                break;
            default:
                code = 9;
                break;
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Code", code);
        hashMap.put("Param", args);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("ptz_Control");
        invokeServiceParam.setArgs(hashMap);
        PTZControl(invokeServiceParam);
        if (code == 100) {
            isHaveHigherLevelUser = false;
        }
        return 0;
    }

    /**
     * The extra user data is not read. This behaves exactly like the two-argument controlPTZ.
     */
    @Override
    public int controlPTZ(int type, int param, Client_PTZ_UserData ptzUserData) {
        return controlPTZ(type, param);
    }

    /**
     * The extra user data is not read. This behaves exactly like the two-argument controlZoom.
     */
    @Override
    public int controlZoom(int type, int param, Client_PTZ_UserData ptzUserData) {
        return controlZoom(type, param);
    }

    /**
     * Returns -1 before the first live frame. Otherwise it returns onPreSetting's result, which is
     * 0 once the request is sent.
     */
    @Override
    public int controlPreset(int ptz_control, int param, int position) {
        if (!isPlay) {
            return -1;
        } else {
            return onPreSetting(ptz_control, param, position);
        }
    }

    /**
     * @param ptz_control 控制指令
     * @param param       参数（未使用）
     * @param position    位置值
     * @return
     */
    private int onPreSetting(int ptz_control, int param, int position) {
        if (!isPlay) {
            Log.e(TAG, "!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        int code = 0;
        int[] args;
        int para = position;
        /*PTZ参数  {参数1，参数2，参数3，参数4 }*/
        args = new int[]{para, 0, 0, 0};
        // position goes in the first Param slot. Control 116 sends Code 25, 115 sends Code 28, and
        // any other control sends Code 9. Example: control 115 at position 3 sends Code 28 with
        // Param [3,0,0,0]. The reply is not awaited, so 0 means only that the request was sent.
        switch (ptz_control) {
            case 116:
                code = 25;
                break;
            case 115:
                code = 28;
                break;

            default:
                code = 9;
                break;
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Code", code);
        hashMap.put("Param", args);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("ptz_Control");
        invokeServiceParam.setArgs(hashMap);

        PTZControl(invokeServiceParam);
        if (code == 100) {
            isHaveHigherLevelUser = false;
        }
        return 0;
    }

    /**
     * Releases the live player only when no playback is running. During playback the live player
     * is kept and isPlay stays as it was. vodPlayer is not touched here, since stopPlayback
     * releases it. The container is emptied and both view references dropped in every case, so
     * initWithFatherView must run again before the next start.
     */
    @Override
    public int destroy() {
        if (player != null) {
            if (!isPlayBackPlay) {
                player.clearTextureView();
                player.release();
                player = null;
                isPlay = false;
            }
        }
        if (contentView != null) {
            contentView.removeAllViews();
            zoomableTextureView = null;
            contentView = null;
        }
        return 0;
    }

    /**
     * bitRate is divided by 8 with integer division, so 2,000,000 gives 250,000 and 7 gives 0.
     * Returns 0 when no live player exists.
     */
    @Override
    public long realPlayGetRxBytesPerSec() {
        if (player==null){
            return 0;
        }
        long rxBytesPerSec = player.getCurrentPlayInfo().bitRate/8;
        return rxBytesPerSec;
    }


    @Override
    public long remotePlayGetRxBytesPerSec(int nLocalHandle) {
        return 0;
    }

    /**
     * Negative values are logged and ignored. The stored value is what capturePicture tests, where
     * 0 refuses snapshots. startRealPlay takes its decoder choice from shared preferences instead.
     */
    @Override
    public void setVideoDecoderType(int hardware) {
        if (hardware < 0) {
            L.e("decoderType < 0");
            return;
        } else {
            decoderType = hardware;
        }
    }

    @Override
    public boolean sdkLocalPlayVideoDecryptWithPwd(String pwd) {
        return false;
    }

    /**
     * Sends the password to sys_SetLivePassword and returns true at once, with the outcome
     * arriving in the callback. A data.result of 0 prepares the live player, whose
     * OnPreparedListener from startRealPlay then starts it, and reports true. A failed call or
     * non-zero result sends code 27, TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED, and reports false. A
     * success with null data ends without a callback.
     */
    @Override
    public boolean videoDecrypt(String password, final TDSDKListener.TDRealPlayDecryptCallBack realPlayDecryptCallBack) {

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Password", password);

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_SetLivePassword");
        invokeServiceParam.setArgs(hashMap);

        String arg = JSON.toJSONString(invokeServiceParam);

        panelDevice.invokeService(arg, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object data) {
                if (!success) {
                    sendMainMessage(27, "", 0);
                    realPlayDecryptCallBack.onSuccess(false);
                    return;
                }
                if (data == null) {
                    return;
                }
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data.toString());
                com.alibaba.fastjson.JSONObject dataJson = jsonObject.getJSONObject("data");

                int result = dataJson.getIntValue("result");

                if (result == 0) {
                    if (player != null) {
                        player.prepare();//准备即可
                    }
                    realPlayDecryptCallBack.onSuccess(true);
                }else {
                    sendMainMessage(27, "", 0);
                    realPlayDecryptCallBack.onSuccess(false);
                }
            }
        });
        return true;
    }

    /**
     * Restarts playback with a new password through the same session chain as startPlayback. It
     * registers only the prepared and first-frame listeners, keeps the startPlayBackTime of the
     * previous startPlayback, and does not subscribe to device events on prepare. A failed session
     * request calls the empty onError below, so the caller hears nothing.
     */
    @Override
    public void playBackVideoDecrypt(final Calendar starTime, final Calendar endTime, String password) {
        this.playBackPwd = password;

        getVodPlayer().setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                getVodPlayer().start();
            }
        });

        getVodPlayer().setOnRenderedFirstFrameListener(new OnRenderedFirstFrameListener() {
            @Override
            public void onRenderedFirstFrame() {
                L.e("vodPlayer onRenderedFirstFrame:--第一帧 ");
                sendMainMessage(41, "", 0);
            }
        });

        getPlayBackSesson(password, streamType, new TDSDKListener.TDGetPlayBackSessonIdCallBack() {
            @Override
            public void onSuccess(int sessionId) {
                sessonId = sessionId;
                getVodPlayer().setDataSourceByIPCRecordTime(getDeviceId(), (int) (starTime.getTimeInMillis() / 1000), (int) (endTime.getTimeInMillis() / 1000), 0, sessionId);
                getVodPlayer().prepare();//准备即可
                isPlayBackPlay = true;
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }


    /**
     * Reports talkFd != -1, but only while isPlay is true. talkFd is set to 1 when the intercom
     * starts, before onTalkReady.
     */
    @Override
    public boolean getTalkStatus() {
        if (!isPlay) {
            L.e("!_isPlay");
            return false;
        }
        return talkFd != -1;
    }

    @Override
    public boolean getPlayStatus() {
        return isPlay;
    }

    /**
     * True only in the playing state 1. Paused (2) and stopped (0) both read false.
     */
    @Override
    public boolean getPlayBackStatus() {
        return playBackStatus == 1;
    }

    @Override
    public boolean getOpenSoundStatus() {
        return isSoundStatus;
    }

    @Override
    public boolean getRecordStatus() {
        return recordStatus;
    }

    /**
     * speed is passed unchanged to the VodPlayer. Without active playback,
     * TD_SDK_DEVICE_VIDEO_NOT_PLAY is returned.
     */
    @Override
    public int playBackFastForward(int speed) {

        if (!isPlayBackPlay) {
            L.e("!_isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        vodPlayer.setPlaybackSpeed(speed);
        return 0;
    }

    @Override
    public int playBackRewind(int speed) {

        return 0;
    }

    @Override
    public int playBackStep() {

        return 0;
    }

    @Override
    public int resumeVideoPlayback() {
        return 0;
    }

    @Override
    public void refreshSufaceView() {
    }

    /**
     * Turns an internal code into a TDMessageCode message for the caller's Handler, with obj set
     * to playerId. Codes 17, 18 and 75 and any unlisted code send nothing. With no Handler set,
     * the null check returns first, so code 41 does not set playBackStatus either.
     */
    @Override
    public void sendMainMessage(int sdkError, String obj, int result) {
        if (playerHandler == null) {
            L.e("playerHandler == null)");
            return;
        }

        Message msg = null;
        switch (sdkError) {
            case 40://视频播放成功
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 14://视频播放停止
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 26://视频加密
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 27://视频解密失败
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 21:
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 53: //当前解码库不支持硬解码
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 54:
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HW_HARD_DECODER_ERROR.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 30://回放达到最大 启动失败
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_MAX_COUNT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 41://回放播放成功
                // Besides setPlayBackStatus and resumePlayback, this is the only place that marks
                // playback as running.
                playBackStatus = 1;
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FIRST_FRAME.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 57://回放文件不存在
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FILE_NOT_EXIST.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 18:
                break;
            case 17:
                break;
            case 75:
                break;
            case 23://当前录像时段查询不到录像
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 63://当前录像播放到结束位置
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_OVER.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;

            default:
                break;
        }

    }

    /**
     * Asks playback_GetPlaySession for a session id and stores it in the static sessonId, which
     * onPlayBackStateChange matches against device events. A non-empty password goes to
     * setPlayBackPassword next, which passes the streamType field on. An empty password goes
     * straight to setPlayBackStreamType with the stream argument. password must not be null, since
     * isEmpty is called on it. A failed call or null data gives onError(-1).
     */
    @Override
    public void getPlayBackSesson(String password, int stream, final TDSDKListener.TDGetPlayBackSessonIdCallBack getPlayBackSessonIdCallBack) {


        Map<String, Object> map = new HashMap<>();
        map.put("identifier", "playback_GetPlaySession");
        map.put("iotId", iotId);

        Map<String, Object> args = new HashMap<>();
        map.put("args", args);
        String param = JSON.toJSONString(map);

        panelDevice.invokeService(param, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object data) {
                if (!success) {
                    getPlayBackSessonIdCallBack.onError(-1);
                    return;
                }
                if (data == null) {
                    getPlayBackSessonIdCallBack.onError(-1);
                    return;
                }
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data.toString());
                com.alibaba.fastjson.JSONObject dataJson = jsonObject.getJSONObject("data");
                int sessionID = dataJson.getIntValue("SessionId");
                sessonId = sessionID;
                if (!password.isEmpty()) {
                    setPlayBackPassword(sessionID, password, getPlayBackSessonIdCallBack);
                } else {
                    setPlayBackStreamType(sessionID, stream, getPlayBackSessonIdCallBack);
                }
            }
        });
    }

    /**
     * Sends the password for this session to playback_SetPassword. A successful reply with data
     * moves on to setPlayBackStreamType whatever its Result value is. A failed call or null data
     * ends the chain with no callback.
     */
    private void setPlayBackPassword(final int sessionId, String password, final TDSDKListener.TDGetPlayBackSessonIdCallBack getPlayBackSessonIdCallBack) {

        Map<String, Object> map = new HashMap<>();
        map.put("SessionId", sessionId);
        map.put("Password", password);

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("playback_SetPassword");
        invokeServiceParam.setArgs(map);

        String arg = JSON.toJSONString(invokeServiceParam);

        panelDevice.invokeService(arg, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object data) {
                if (!success) {
                    return;
                }
                if (data == null) {
                    return;
                }
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data.toString());
                com.alibaba.fastjson.JSONObject dataJson = jsonObject.getJSONObject("data");
                int result = dataJson.getIntValue("Result");
                setPlayBackStreamType(sessionId, streamType, getPlayBackSessonIdCallBack);
            }

        });
    }

    /**
     * Sends the stream type for the session and calls onSuccess with the session id as soon as any
     * reply arrives, successful or not. Playback is therefore prepared even when this request
     * failed. The reply is parsed but not used otherwise.
     */
    private void setPlayBackStreamType(final int sessionID, int streamType, final TDSDKListener.TDGetPlayBackSessonIdCallBack getPlayBackSessonIdCallBack) {

        Map<String, Object> map = new HashMap<>();
        map.put("SessionId", sessionID);
        map.put("StreamType", streamType);

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("playback_SetStreamType");
        invokeServiceParam.setArgs(map);

        String arg = JSON.toJSONString(invokeServiceParam);

        panelDevice.invokeService(arg, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object data) {
                getPlayBackSessonIdCallBack.onSuccess(sessionID);
                if (!success) {
                    return;
                }
                if (data == null) {
                    return;
                }
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data.toString());
                com.alibaba.fastjson.JSONObject dataJson = jsonObject.getJSONObject("data");


            }
        });
    }

    /**
     * Does nothing, and the callback is never invoked.
     */
    @Override
    public void ptSdkFindFileEx(final Client_DVR_TIME startTime, Client_DVR_TIME endTime, final String s, int p0, int p1, LogonHostInfo info, final TDSDKListener.TDGetPTSDKFileCallBack tdGetPTSDKFileCallBack) {
    }

    /**
     * Subscribes to all device events and handles three identifiers plus an items array.
     * RecordSessionEndEvent sends code 63, and RecordNoFileEvent stops playback and sends 23. An
     * encryption event for the current sessonId stops playback, then sends 26 when the stored
     * password is empty or 27 when one was given. Events for other sessions are ignored. Each
     * onPrepared from startPlayback subscribes again.
     */
    private void onPlayBackStateChange() {
        panelDevice.subAllEvents(new IPanelEventCallback() {
            @Override
            public void onNotify(String s, String s1, Object data) {
                if (data == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (jsonObject.has("identifier")) {
                        String identifier = jsonObject.optString("identifier");
                        switch (identifier) {

                            case "RecordSessionEndEvent":
                                sendMainMessage(63, "", 0);
                                break;
                            case "RecordNoFileEvent":
                                stopPlayback();
                                sendMainMessage(23, "", 0);
                                break;
                            case "RecordEncryptEvent":
                                JSONObject value = jsonObject.optJSONObject("value");
                                if (value!=null){
                                    if (value.has("SessionId")){
                                        int sessionID =  value.optInt("SessionId");
                                        if (sessonId==sessionID){
                                            stopPlayback();
                                            /*需要密码*/
                                            if (playBackPwd.isEmpty()) {
                                                sendMainMessage(26, "", 0);
                                            } else {
                                                sendMainMessage(27, "", 0);
                                            }
                                        }
                                    }
                                }
                                break;
                        }
                    } else if (jsonObject.has("items")) {
                        // Each items entry that has RecordEncrypt carries the session id in value.
                        // The loop stops at the first entry that matches the current session.
                        JSONArray jsonArray = jsonObject.optJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject ob = jsonArray.optJSONObject(i);
                            if (ob.has("RecordEncrypt")) {
                                int sessionID = ob.optInt("value");
                                if (sessonId == sessionID) {
                                    stopPlayback();
                                    /*需要密码*/
                                    if (playBackPwd.isEmpty()) {
                                        sendMainMessage(26, "", 0);
                                    } else {
                                        sendMainMessage(27, "", 0);
                                    }
                                    break;
                                }
                            }
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object data) {
            }
        });
    }

    /**
     * Creates the VodPlayer on first use after construction or after stopPlayback. When a
     * container exists it puts in a fresh texture view, replacing any view the live player was
     * drawing into, and uses the same padding and scaling mode as getLivePlayer. Without a
     * container the player gets no texture view.
     */
    private VodPlayer getVodPlayer() {
        if (vodPlayer == null) {
            vodPlayer = new VodPlayer(AApplication.getInstance());
            if (contentView!=null){
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                zoomableTextureView = new ZoomableTextureView(contentView.getContext());
                zoomableTextureView.setLayoutParams(params);
                float density = Resources.getSystem().getDisplayMetrics().density;
                int i = (int) (1.0F * density + 0.5F);
                contentView.setPadding(i, i, i, i);
                contentView.removeAllViews();
                contentView.addView(zoomableTextureView);
                vodPlayer.setVideoScalingMode(1);              // 按照视频宽高比例显示
                vodPlayer.setTextureView(zoomableTextureView);                                                  // 设置 TextureView 进行视频播放的渲染
            }
        }
        return vodPlayer;
    }
}
