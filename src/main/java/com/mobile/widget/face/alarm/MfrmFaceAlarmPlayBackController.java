/*
 * Screen that plays back recorded video around a face-alarm time for one device. The device id and
 * alarm time come in through the launching intent. A chain of callbacks then runs: the device
 * details become a Channel, a recording-template query for the alarm's day picks video type 1 or
 * 132, and hardware playback starts 30 seconds before the alarm for a two-minute window. Once the
 * first frame arrives, a Timer polls the player's clock every 500 ms and the main-thread handler
 * counts down 60 seconds, stopping playback at zero. The playback handle, the play, step and sound
 * flags, and the two time fields are shared by the click handlers, lifecycle callbacks and both
 * handlers.
 */
package com.mobile.widget.face.alarm;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.basesdk.bean.TDPlaybackParam;
import com.mobile.datasdk.sdk.TDDataSDKLisenter;
import com.mobile.opensdk.common.macro.SDKMacro;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.common.vo.RecodeFile;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.widget.easy7.pt.po.PT_DeviceDetails;
import com.mobile.support.common.po.TimeShow;
import com.mobile.support.common.util.CommonUtil;
import com.mobile.support.common.util.FileUtils;
import com.mobile.widget.easy7.pt.device.PT_DeviceDetailsFormatUtils;
import com.mobile.widget.easy7.pt.utils.PT_LogonFormatUtils;
import com.mobile.support.common.util.PictureWaterMarker;
import com.mobile.support.common.util.T;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.face.R;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the view's delegate, so every play, step, sound, capture and back click on the playback
 * view lands in the onClick methods below.
 */
public class MfrmFaceAlarmPlayBackController extends BaseController
        implements MfrmFaceAlarmPlayBackView.FaceAlarmPlayBackViewDelegate {

    /**
     * Created in startHardPlay and replaced on each new playback; sdkHardplayStop and
     * sdkHardplayStart use whichever player was created last.
     */
    private TDPlayer mTdPlayer;
    private TDEasyDevice mTdEasyDevice;
    private MfrmFaceAlarmPlayBackView faceAlarmPlayBackView;
    private String devId;
    private String deTime;
    /**
     * Playback handle from startPlayback; -1 means no playback is open, and every control path
     * checks it or the first-frame flag before sending commands.
     */
    private int playFd = -1;
    private String pic_path;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Message id the polling timer posts so that the countdown is updated on the handler's thread.
     */
    private final int WHAT_UPDATE_TIME = 12;
    /**
     * Player clock reading in milliseconds, taken from the first non-zero poll after currentTime
     * was zero; it is the base for the elapsed time.
     */
    private long startTime = 0;
    /**
     * Latest player clock reading in milliseconds; it is reset to 0 only when the countdown ends,
     * so the next playback takes a fresh baseline.
     */
    private long currentTime = 0;
    private boolean isPlaying = false;
    private boolean isSteping = false;
    private boolean isSoundOpen = false;
    private Handler handler;

    private MediaPlayer mediaAudioPlayer = null;
    /**
     * Set only by the first-frame message; until then the play, step, sound and capture clicks
     * only show a "not started" toast.
     */
    private boolean frameHasBack = false;
    private boolean hasWaterMark = false;
    //回放结束标识
    private boolean isStoping = false;
    private Channel channel;

    /**
     * Resumes a paused playback after the activity returns to the foreground: it restarts polling
     * and sends command 1, which the log names as play. On the first resume nothing is open yet,
     * so nothing happens.
     */
    private void resetStarttPlayAllVideo() {
        if (playFd != -1) {
            initTimer();
            int retPlay = BusinessController.getInstance().sdkHardplayControl(playFd, 1, null, 0, null);
            if (retPlay != 0) {
                BCLLog.e("sdkHardplayControl_play_fail");
            } else {
                isSteping = false;
                isPlaying = true;
                faceAlarmPlayBackView.setVideoPlayState(true);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Kept in a field because CatchPicture also reads it to decide whether captured images get
        // the user-name watermark.
        hasWaterMark = WaterMarkForModuleUtil.getWaterMaker(this);
        if (hasWaterMark) {
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
    }

    @Override
    protected void getBundleData() {
        // Reads the device id and the alarm time, which is expected as "yyyy-MM-dd HH:mm:ss". A
        // missing intent or a blank id closes the screen before any query is made.
        Intent intent = getIntent();
        if (null == intent) {
            T.showShort(this, R.string.fk_get_channel_info_failed);
            finish();
            return;
        }
        devId = intent.getStringExtra("strId");
        deTime = intent.getStringExtra("time");
        if ((devId == null) || (devId.trim().length() == 0)) {
            T.showShort(this, R.string.fk_get_channel_info_failed);
            finish();
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pt_playback_controller);
        faceAlarmPlayBackView = findViewById(R.id.mfrmPtPlayBackView);
        faceAlarmPlayBackView.setDelegate(this);
        mediaAudioPlayer = MediaPlayer.create(this, R.raw.zhuatu);
        handler = new InnerHandler();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Starts the load chain that ends in startplay, using the devId read from the intent.
        getDevDetailInfo(devId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume playFd is still -1, so this only matters after a pause.
        resetStarttPlayAllVideo();
    }

    private void resetStoptPlayAllVideo() {
        stopTimer();
        if (playFd != -1) {
            // Command 2 is sent here as pause, matching the log text. The flags and view change
            // only when the SDK returns 0.
            int retPause = BusinessController.getInstance().sdkHardplayControl(playFd, 2, null, 0, null);
            if (retPause != 0) {
                BCLLog.e("sdkHardplayControl_pause_fail");
            } else {
                isPlaying = false;
                faceAlarmPlayBackView.setVideoPlayState(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resetStoptPlayAllVideo();
    }

    //获取设备详情
    private void getDevDetailInfo(String idStr) {
        // The result arrives asynchronously. Only ret 0 with a parseable content object goes on to
        // the recording query; any other ret or a parsing exception shows a toast and finishes.
        // onFailed only shows a toast.
        TDDataSDK.getInstance().ptGetItemByIdEx(PT_LoginUtils.getUserInfo(this).getUserId(), idStr, new TDDataSDKLisenter.PtGetItemByIdExListener() {

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int ret = result.optInt("ret", -1);
                    switch (ret) {
                        //成功
                        case 0: {
                            PT_DeviceDetails dMessageInfo = PT_DeviceDetailsFormatUtils.formatDetailsFromJson(result.getJSONObject("content"));
                            // The channel is stored in a field because startplay, CatchPicture and
                            // the restart path all read it later.
                            channel = PT_LogonFormatUtils.formatDetailToChannel(getApplication(), dMessageInfo);
                            ptGetRecTemplate(channel, deTime);
                            break;
                        }

                        //失败
                        default:
                            ToastUtils.showShort(R.string.fk_get_channel_info_failed);
                            finish();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(R.string.fk_get_channel_info_failed);
                    finish();
                }
            }

            @Override
            public void onFailed() {
                ToastUtils.showShort(R.string.fk_get_channel_info_failed);
            }
        });
        // Status text shown while the device and recording queries run; the first-frame message
        // hides it.
        faceAlarmPlayBackView.setPlaybackStatus(getResources().getString(R.string.fk_start_query));
    }

    //查询录像片段
    private boolean ptGetRecTemplate(Channel channel, String deTime) {
        // Issues the recording-template query and returns true as soon as the request is sent, not
        // when the result comes back. Every callback path ends in startplay, so playback is tried
        // even when the query fails.
        if (channel == null) {
            BCLLog.e("channel == null");
            return false;
        }

        // 时间解析失败时，起止时间都使用原始时间
        String startTime = deTime;
        String endTime = deTime;
        try {
            // Widens the alarm time to its whole day. For example, an alarm at 14:05:10 gives a
            // query range of 00:00:00 to 23:59:59 on that date.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long date = dateFormat.parse(deTime).getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            startTime = CommonUtil.CalendarToStringEx(calendar);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MINUTE, 59);
            endTime = CommonUtil.CalendarToStringEx(calendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String userId = PT_LoginUtils.getUserInfo(this).getUserId();

        // A smart-platform port of 0 queries by the intent's device id; otherwise the channel id
        // is sent together with the platform IP and port.
        if (channel.getSmartPlatformPort() == 0) {
            TDDataSDK.getInstance().getRecTemplate(devId, startTime, endTime,
                    userId, 1, new TDDataSDKLisenter.GetRecTemplateListener() {
                        @Override
                        public void onSuccess(String json) {
                            try {
                                // A "null" or "[null]" body, an empty array, a JSON error or a
                                // failed request all fall back to type 1. Only a non-empty array
                                // selects type 132.
                                if (!"[null]".equals(json.trim()) && !"null".equals(json.trim())) {
                                    JSONArray ret = new JSONArray(json);

                                    if (ret.length() == 0) {
                                        VIDEO_TYPE = 1;
                                        startplay(1);
                                        return;
                                    }

                                    // The first element's dev_id is stored on the channel before
                                    // the player device is created from it in startHardPlay.
                                    String id = ret.getJSONObject(0).getString("dev_id");
                                    channel.setDevSupId(id);
                                    VIDEO_TYPE = 132;
                                    startplay(132);
                                } else {
                                    VIDEO_TYPE = 1;
                                    startplay(1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                VIDEO_TYPE = 1;
                                startplay(1);
                            }
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            VIDEO_TYPE = 1;
                            startplay(1);
                        }
                    });
        } else {
            TDDataSDK.getInstance().getRecTemplateEx(channel.getStrId(), startTime, endTime,
                    userId, 1, channel.getSmartClientSupIp(), channel.getSmartPlatformPort(), new TDDataSDKLisenter.GetRecTemplateListener() {
                        @Override
                        public void onSuccess(String json) {
                            try {
                                if (!"[null]".equals(json.trim()) && !"null".equals(json.trim())) {
                                    JSONArray ret = new JSONArray(json);

                                    if (ret.length() == 0) {
                                        VIDEO_TYPE = 1;
                                        startplay(1);
                                        return;
                                    }

                                    String id = ret.getJSONObject(0).getString("dev_id");
                                    channel.setDevSupId(id);
                                    VIDEO_TYPE = 132;
                                    startplay(132);
                                } else {
                                    VIDEO_TYPE = 1;
                                    startplay(1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                VIDEO_TYPE = 1;
                                startplay(1);
                            }
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            VIDEO_TYPE = 1;
                            startplay(1);
                        }
                    });
        }
        return true;
    }

    /**
     * Creates the easy device and the player, attaches the player to the view's surface and opens
     * a time-range playback. It returns false on any null step or when the handle is -1.
     */
    private boolean startHardPlay(int videoType, Host host, Channel channel, Calendar startTime,
                                  FrameLayout realplaylayout, int curIndex) {
        BCLLog.i("");
        if (host == null) {
            BCLLog.e("host == null");
            return false;
        }

        if (channel == null) {
            BCLLog.e("channel == null");
            return false;
        }
        mTdEasyDevice = TDEasySDKServiceProvider.createEasyDevice(channel, videoType, "MfrmFaceAlarmPlayBackController");
        if (mTdEasyDevice == null) {
            LogUtils.e("mTdEasyDevice == null");
            return false;
        }
        //创建Player
        mTdPlayer = TDEasySDK.getInstance().createPlayer(host.getStrId(), channel.getiNum() + 1, curIndex);

        if (mTdPlayer == null) {
            LogUtils.e("mTdPlayer == null");
            return false;
        }

        mTdPlayer.initWithFatherView(realplaylayout);
        mTdPlayer.setHandler(realPlayHandler);
        Calendar sc = startTime;
        Calendar ec = Calendar.getInstance();
        // The window is fixed at two minutes from the start time. For example, a start of 09:59:30
        // ends at 10:01:30.
        ec.setTimeInMillis(sc.getTimeInMillis() + (60 * 2 * 1000));
        playFd = sdkHardplayStart(channel, sc, ec);
        if (playFd == -1) {
            BCLLog.e("sdkHardplayStart playFd == -1");
        } else {
            return true;
        }
        return false;
    }

    //启动硬解码回放
    private int sdkHardplayStart(Channel channel, Calendar startTime, Calendar endTime) {
        // Returns -1 on a null range, which the caller treats the same as a failed start.
        if (startTime == null) {
            Log.e("TAG", "startTime == null");
            return -1;
        }
        if (endTime == null) {
            Log.e("TAG", "endTime == null");
            return -1;
        }

        // Builds a by-time playback request; the device id falls back to an empty string when the
        // channel has no host id.
        TDPlaybackParam tdPlaybackParam = new TDPlaybackParam(TDConstants.TDPlayBackType.TDPlaybackTypeTime.getValue(), startTime, endTime);
        if (channel.getHost() != null && channel.getHost().getStrId() != null) {
            tdPlaybackParam.setDevId(channel.getHost().getStrId());
        } else {
            tdPlaybackParam.setDevId("");
        }
        int playfd = mTdPlayer.startPlayback(tdPlaybackParam);
        return playfd;
    }

    //停止硬解码回放
    private int sdkHardplayStop(int playfd) {
        // Returns -1 without touching the player when nothing is open.
        if (playfd == -1) {
            BCLLog.e("playfd == -1");
            return -1;
        }
        // The state is cleared before stopPlayback is called, so playFd is -1 even if the stop
        // then fails.
        playFd = -1;
        isPlaying = false;
        isSteping = false;
        isSoundOpen = false;
        frameHasBack = false;
        faceAlarmPlayBackView.setSoundViewState(isSoundOpen);
        return mTdPlayer.stopPlayback();
    }

    /**
     * Calls stopTimer first so that at most one polling task runs. The task runs on the Timer's
     * own thread and only posts a message, leaving view updates to the handler.
     */
    private void initTimer() {
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                int[] value = new int[1];
                int iRet = 0;
                // Reads the playback time into value[0], which is scaled by 1000 below as seconds.
                // A -1 return or a zero reading is ignored and posts nothing.
                iRet = BusinessController.getInstance().sdkHardplayControl(playFd, SDKMacro.HARD_PLAYER_BY_TIME_PLAY_TIME_EX, null, 0, value);
                if ((iRet != -1) && (value[0] != 0)) {
                    // The first valid reading after a reset becomes the baseline that the
                    // countdown measures against.
                    if (currentTime == 0) {
                        long time = value[0] * 1000;
                        startTime = time;
                    }
                    currentTime = value[0] * 1000;
                    handler.sendEmptyMessage(WHAT_UPDATE_TIME);
                }
            }
        };
        // The first poll runs after 10 ms, then every 500 ms.
        timer.schedule(timerTask, 10, 500);
    }

    private void startplay(int mVideo_Type) {
        isStoping = false;
        long start = 0;
        //获取开始回放时间
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // If the alarm time fails to parse, start stays 0 and the 30-second lead is skipped.
            start = formatter.parse(deTime).getTime();
            start = start - 30 * 1000;//前30秒
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //如果播放器当前播放时间不为零。则在暂停时间基础上，减去退顺时间，才能获取播放的时间戳
        if (currentTime != 0) start = start + currentTime - startTime;
        // Worked example: an alarm at 10:00:00 gives 09:59:30. If the clock readings were
        // startTime 1000 s and currentTime 1020 s, the start moves on 20 s to 09:59:50.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(start);

        // Plays on the view's surface with index 0. Success here only means the handle opened; the
        // status text stays until the first frame arrives.
        boolean retPlay = startHardPlay(mVideo_Type, channel.getHost(), channel, cal,
                faceAlarmPlayBackView.getSurface(), 0);
        if (retPlay) {
            faceAlarmPlayBackView.setPlaybackStatus(getResources().getString(R.string.face_alarmplay_get_start_playback));
        } else {
            faceAlarmPlayBackView.setPlaybackStatus(getResources().getString(R.string.face_alarmplay_get_start_playback_failed));
        }
    }

    @Override
    public void onClickPlayPause() {
        // After the countdown has closed the handle, the button opens a new playback with the
        // video type chosen earlier instead of sending commands.
        if (isStoping) {
            startplay(VIDEO_TYPE);
        } else {
            if (!frameHasBack) {
                T.showShort(this, R.string.fk_videoplay_nostartplay);
                return;
            }
            // While stepping, isPlaying is still true, so this test sends play (command 1) instead
            // of pause. That is how stepping is left.
            if (isPlaying && !isSteping) {
                int retPause = BusinessController.getInstance().sdkHardplayControl(playFd, 2, null, 0, null);
                if (retPause != 0) {
                    T.showShort(this, getResources().getString(R.string.device_remoteplay_player_pause_error));
                } else {
                    isPlaying = false;
                    faceAlarmPlayBackView.setVideoPlayState(false);
                }
            } else {
                int retPlay = BusinessController.getInstance().sdkHardplayControl(playFd, 1, null, 0, null);
                if (retPlay != 0) {
                    T.showShort(this, getResources().getString(R.string.device_videoplay_play_video_failed));
                } else {
                    isSteping = false;
                    isPlaying = true;
                    faceAlarmPlayBackView.setVideoPlayState(true);
                }
            }
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask = null;
        }
    }

    @Override
    public void onClickStepping() {
        if (!frameHasBack) {
            T.showShort(this, R.string.fk_videoplay_nostartplay);
            return;
        }
        // Sets stepping and shows the paused icon before sending command 25, so the next play
        // click resumes even if the step command fails.
        isSteping = true;
        faceAlarmPlayBackView.setVideoPlayState(false);
        int ret = BusinessController.getInstance().sdkHardplayControl(playFd, 25, null, 0, null);
        if (ret != 0) {
            T.showShort(this, getResources().getString(R.string.device_remoteplay_player_step_error));
        }
    }

    @Override
    public void onClickToShowImageView() {
        // Opens the image viewer with a one-item list holding the last path set by CatchPicture.
        List<RecodeFile> reclist = new ArrayList<>();
        RecodeFile recodeFile = new RecodeFile();
        recodeFile.setStrImage(pic_path);
        recodeFile.setiFileType(1);
        reclist.add(recodeFile);
        ARouter.getInstance().build("/widgetEasy7/MfrmShowImageController")
                .withSerializable("list", (Serializable) reclist)
                .withInt("index", 0)
                .withInt("tag", 0)
                .navigation(this);
    }

    @Override
    public void onClickSound() {
        if (!frameHasBack) {
            T.showShort(this, R.string.fk_videoplay_nostartplay);
            return;
        }
        int iRet;
        // Command 8 is sent when sound is on and 7 when it is off. The flag and icon flip only
        // when the SDK returns 0.
        if (isSoundOpen) {
            iRet = BusinessController.getInstance().sdkHardplayControl(playFd, 8, null, 0, null);
            if (iRet == 0) {
                isSoundOpen = false;
                faceAlarmPlayBackView.setSoundViewState(isSoundOpen);
            }
        } else {
            iRet = BusinessController.getInstance().sdkHardplayControl(playFd, 7, null, 0, null);
            if (iRet == 0) {
                isSoundOpen = true;
                faceAlarmPlayBackView.setSoundViewState(isSoundOpen);
            }
        }
    }

    @Override
    public void onClickCatchPicture(int pipPos) {
        // Capture, animation, shutter sound and vibration all run only after the first frame; the
        // capture itself also checks the handle.
        if (!frameHasBack) {
            T.showShort(this, R.string.fk_videoplay_nostartplay);
            return;
        }
        CatchPicture();
        faceAlarmPlayBackView.showAnimation(pipPos);
        playCatchPictureSound();
        FileUtils.setVibrator(this);
    }

    private void playCatchPictureSound() {
        // 获取系统音频的服务
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        /* 获取当前音量 */
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        // The shutter sound plays only when the system stream volume is above 0. A sound that is
        // still playing is rewound rather than started again.
        if (mediaAudioPlayer != null && volume > 0) {
            if (mediaAudioPlayer.isPlaying()) {
                mediaAudioPlayer.seekTo(0);
            } else {
                mediaAudioPlayer.start();
            }
        }
    }

    /**
     * Captures the current frame to a file, records it through TDDataSDK, optionally stamps the
     * user watermark on it, and asks the media scanner to index it. It does nothing without an
     * open handle.
     */
    public void CatchPicture() {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return;
        }
        //获取当前系统时间
        Client_DVR_TIME curSystemTime;
        curSystemTime = getCurrentTime();
        // The file name uses the host id and the channel id, not the devId field from the intent.
        pic_path = getPictureName(getCurrentTime(), channel.getHost().getStrId(), channel.getStrId());
        if (pic_path.isEmpty()) {
            return;
        }
        String picNameStr = channel.getHost().getStrCaption() + "-" + channel.getStrCaption();

        picNameStr += ("(" + intFormat(curSystemTime.hour) + ":" +
                intFormat(curSystemTime.minute) + ":" + intFormat(curSystemTime.second) + ")");
        // The capture is treated as done only if the SDK returns 0 and a non-empty file exists at
        // the path; otherwise it returns early or shows a failure toast.
        int ret = BusinessController.getInstance().sdkHardplayCapturePic(playFd, 0, pic_path);
        if (ret == 0) {
            boolean isExists = FileUtils.isFileExists(pic_path);
            if (!isExists) {
                BCLLog.e("!isFileExists(pic_path)");
                return;
            }
            int picSize = FileUtils.getFileSize(pic_path);
            if (picSize <= 0) return;
            TDDataSDK.getInstance().addRecordFile(picNameStr,
                    pic_path, curSystemTime, curSystemTime, picSize, channel.getStrId(), 1, pic_path);
            PTUser ptUser = PT_LoginUtils.getUserInfo(this);
            // The watermark needs both a logged-in user and the module setting read in onStart.
            if (ptUser != null && hasWaterMark) {
                String userName = ptUser.getUserName();
                String sName = super.getResources().getString(R.string.setting_login_device_user) + userName;
                PictureWaterMarker.createWaterMaker(pic_path, sName);
            }
            // 更新相册
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // A file URI broadcast to the media scanner makes the new image visible in the
            // gallery.
            Uri contentUri = Uri.fromFile(new File(pic_path));
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            T.showShort(this, R.string.device_videoplay_catchpicture_fail);
        }
    }

    private Client_DVR_TIME getCurrentTime() {
        TimeShow timeShow = new TimeShow();
        Client_DVR_TIME systemTime = new Client_DVR_TIME();
        systemTime.day = timeShow.getDay();
        systemTime.month = timeShow.getMonth() + 1;
        systemTime.year = timeShow.getYear();
        systemTime.hour = timeShow.getHour();
        systemTime.minute = timeShow.getMinute();
        systemTime.second = timeShow.getSecond();
        systemTime.millisecond = timeShow.getMilliSecond();
        return systemTime;
    }

    /**
     * 获取拍照的文件名
     */
    private String getPictureName(Client_DVR_TIME curSystemTime, String devId, String channelId) {
        // Joins the fields with two-digit padding. For example, 14:05:09 with 7 ms gives
        // "14050907" after the year, month and day; milliseconds of 100 or more take three digits.
        String sSystemTime = curSystemTime.year +
                intFormat(curSystemTime.month) +
                intFormat(curSystemTime.day) +
                intFormat(curSystemTime.hour) +
                intFormat(curSystemTime.minute) +
                intFormat(curSystemTime.second) +
                intFormat(curSystemTime.millisecond);

        String path = CommonMacro.PICTURE_PATH + devId + "-" + channelId + "-" + sSystemTime + "-" + "h.jpg";

        return path;
    }

    /**
     * Pads only values 0 to 9 to two digits; larger values are used as they are.
     */
    private String intFormat(int value) {
        return value > 9 ? ("" + value) : "0" + value;
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels polling before closing the handle so that no poll runs against a closed
        // playback, then releases the shutter-sound player.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (playFd != -1) {
            sdkHardplayStop(playFd);
        }
        if (mediaAudioPlayer != null) {
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }
    }

    /**
     * Holds 1 or 132 as chosen by the recording query; the play button reuses it when it restarts
     * after the countdown has ended.
     */
    private int VIDEO_TYPE = 0;

    /**
     * Passed to each player in startHardPlay; player events reach RealPlayHandelerCallBack on the
     * thread that created this handler.
     */
    private Handler realPlayHandler = new Handler(new RealPlayHandelerCallBack());

    private class RealPlayHandelerCallBack implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            String info = (String) msg.obj;

            // The first frame marks playback as live, resets the step flag, starts polling and
            // switches the icon to playing.
            if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue()) {
                faceAlarmPlayBackView.hidePlaybackStatus();
                frameHasBack = true;
                isPlaying = true;
                // Sound is forced off and then toggled through onClickSound, which by now sees
                // frameHasBack as true, so audio is switched on at the start of every playback.
                isSoundOpen = false;
                onClickSound();
                isSteping = false;
                initTimer();
                faceAlarmPlayBackView.setVideoPlayState(true);
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue()) {
                isPlaying = false;
                isSoundOpen = false;
                faceAlarmPlayBackView.setSoundViewState(isSoundOpen);
                isSteping = false;
                frameHasBack = false;
                faceAlarmPlayBackView.setVideoPlayState(false);
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue()) {
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getValue()) {
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DECODE_BUFFER_FULL.getValue()) {
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR.getValue()) {
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()
                    || msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()) {
            }
            // Returning false lets the message reach the Handler's own handleMessage as well.
            return false;
        }
    }

    /**
     * Created on the main thread in onCreateFunc, so the timer's messages update the view on that
     * thread.
     */
    private class InnerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_UPDATE_TIME) {
                // Shows the seconds left of a 60-second countdown. For example, with startTime
                // 1000000 and currentTime 1045000, 45 s have passed and 15 is shown.
                int time = (int) (60.0 - (currentTime - startTime) / 1000);
                faceAlarmPlayBackView.setPlayTime(time);
                // Reaching zero ends playback for good: the handle is closed and the next play
                // click goes through startplay.
                if (time <= 0) {
                    stopTimer();
                    if (sdkHardplayStop(playFd) != 0) {
                        BCLLog.e("sdkHardplayStop_fail");
                    }
                    // The handle is cleared even when the stop fails, so isStoping is always set
                    // and the play button starts a new playback instead of sending controls to a
                    // closed handle.
                    isStoping = true;
                    currentTime = 0;
                    faceAlarmPlayBackView.setVideoPlayState(false);
                }
            }
        }
    }
}
