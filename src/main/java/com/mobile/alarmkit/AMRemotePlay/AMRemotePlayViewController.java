/*
 * Plays back the recorded video around one alarm record and handles its playback controls,
 * snapshots and sound. The record and a device id arrive in the Intent. A web request turns the
 * record's channel id into a Channel and Host, and startplay then opens a playback session from 30
 * seconds before the alarm time. The SDK's first-frame message unlocks the controls and starts a
 * 500 ms timer that polls the playback position. The timer posts to InnerHandler, which shows
 * elapsed seconds and stops playback once the record's duration is reached. The lifecycle methods
 * pause and resume the session, and the shared flags isPlaying, isSteping, isSoundOpen,
 * frameHasBack and isStoping track its state across all of these paths.
 */
package com.mobile.alarmkit.AMRemotePlay;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.alarmkit.AMWebService.AMAlarmWebModel;
import com.mobile.alarmkit.AMWebService.bean.AMRecord;
import com.mobile.alarmkit.AMWebService.bean.Easy7DeviceVideoPlayInfo;
import com.mobile.alarmkit.R;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDPlaybackParam;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.common.vo.RecodeFile;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.mstree.bean.CMMsInfo;
import com.mobile.mstree.manager.CMMsTreeManager;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.po.TimeShow;
import com.mobile.support.common.util.FileUtils;
import com.mobile.support.common.util.PictureWaterMarker;
import com.mobile.support.common.util.T;
import com.mobile.support.common.util.TextUtil;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the delegate of AMRemotePlayView, so every onClick method below is invoked by that
 * view's buttons.
 */
public class AMRemotePlayViewController extends BaseController implements AMRemotePlayView.FaceAlarmPlayBackViewDelegate {


    /**
     * Message code the timer thread posts to InnerHandler so that UI updates run on the main
     * thread.
     */
    private final int WHAT_UPDATE_TIME = 12; // 定时更新时间
    private AMRemotePlayView faceAlarmPlayBackView;
    private Channel channel;
    private AMRecord record;
    private Handler handler;
    private TDEasyDevice mEasyDevice;
    private TDPlayer mTdPlayer;
    /**
     * Channel id taken from the record; it is the key sent to the device-detail web request.
     */
    private String devId;
    /**
     * Device id from the Intent extra "dev_id"; it overrides the channel's dev supervisor id and
     * is used to look up a media server for stream type 132.
     */
    private String dev_id;
    /**
     * Both fields hold milliseconds derived from the SDK's position in seconds; their difference
     * is the elapsed playback time, and currentTime == 0 means no position has been read since the
     * last start or reset.
     */
    private long startTime = 0; // 时光倒流起始播放时间点
    private long currentTime = 0; // 放像已经过去的时间
    private Timer timer;
    private TimerTask timerTask;
    private boolean isPlaying = false;
    private boolean isSteping = false;
    private boolean isSoundOpen = false;
    private MediaPlayer mediaAudioPlayer = null;

    /**
     * Set by the first-frame message and cleared on stop; the step, play/pause, sound and capture
     * handlers refuse to act until it is true.
     */
    private boolean frameHasBack = false; // 是否第一帧是否已经返回

    private boolean hasWaterMark = false;

    private AKUser user;
    private String deTime;
    /**
     * Set only when InnerHandler stops playback at the record's end, so that the next play/pause
     * press starts a new session instead of resuming.
     */
    private boolean isStoping = false;
    private String pic_path;
    private String fileName;
    private String strStartDate;
    private String strStartTime;
    /**
     * Stream type used when play/pause restarts a stopped playback. getRecTemplate sets it to the
     * type the first start used.
     */
    private int VIDEO_TYPE = 0;


    /**
     * Resumes a paused session on return to the foreground and restarts the position timer, which
     * onPause cancelled; state flags and the play icon change only when resumePlayback returns 0.
     */
    private void resetStarttPlayAllVideo() {
        if (mTdPlayer == null) {
            return;
        }
        // 需要停止的时候才触发
        if (!mTdPlayer.getPlayBackStatus()) {
            initTimer();
            int ret = mTdPlayer.resumePlayback();
            if (ret != 0) {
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


        // The watermark flag also decides later whether captured snapshots are stamped with the
        // user name.
        hasWaterMark = WaterMarkForModuleUtil.getWaterMaker(this);

        if (hasWaterMark) {
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }


    }


    /**
     * Fills record, devId, deTime and dev_id from the Intent. Only a missing Intent or a blank
     * channel id finishes the activity; a missing record or a missing dev_id on a normal-origin
     * record just returns and leaves the screen open.
     */
    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        if (intent == null) {
            T.showShort(this, R.string.face_alarmplay_get_channelinfo_failed);
            finish();
            return;
        }

        record = (AMRecord) intent.getSerializableExtra("record");
        if (record == null) {
            LogUtils.e("record == null");
            return;
        }

        devId = record.getChannelId();
        deTime = record.getStartTime();
        dev_id = intent.getStringExtra("dev_id");

        // A normal-origin record needs dev_id, because it becomes the channel's dev supervisor id.
        if (record.getFrom() == AMRecord.FROM_NOMAL && TextUtil.isEmpty(dev_id)) {
            ToastUtils.showShort(R.string.device_get_device_version_fail);
            return;
        }

        if (devId == null || devId.trim().length() == 0) {
            T.showShort(this, R.string.face_alarmplay_get_channelinfo_failed);
            finish();
        }
    }


    /**
     * Playback setup depends on record having been read from the Intent; without it only a failure
     * status is shown and no player, handler or web request is created.
     */
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alarm_playback_controller);

        user = AKAuthManager.getInstance().getUserInfo();

        faceAlarmPlayBackView = findViewById(R.id.mfrmPtPlayBackView);

        faceAlarmPlayBackView.setDelegate(this);

        if (record == null) {
            faceAlarmPlayBackView.setPlaybackStatus(getResources().getString(R.string.face_alarmplay_get_start_playback_failed));
            return;
        }

        // The capture click sound is loaded once here and released in onDestroy.
        mediaAudioPlayer = MediaPlayer.create(this, R.raw.zhuatu);

        // Must exist before playback starts, because the timer posts WHAT_UPDATE_TIME through it.
        handler = new InnerHandler();

        // 屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Asynchronous; playback starts from its success callback, not here.
        getDevDetailInfo(devId);

        faceAlarmPlayBackView.setDutionTime(record.getRecordTime());



    }


    /**
     * Skipped when there is no record, since nothing was set up in onCreateFunc.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (record == null) {
            LogUtils.e("record == null");
            return;
        }
        resetStarttPlayAllVideo();
    }

    /**
     * Called from onPause. The timer is cancelled first even when no player exists, so no position
     * polling continues in the background; the pause itself happens only when the session reports
     * it is playing.
     */
    private void resetStoptPlayAllVideo() {
        stopTimer();
        if (mTdPlayer == null) {
            return;
        }

        // 正在进行播放，然后触发才停止
        if (mTdPlayer.getPlayBackStatus()) {
            int ret = mTdPlayer.pausePlayback();
            if (ret != 0) {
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

    /**
     * Opens a two-minute playback window starting at stime on the given channel and returns false
     * if the host, channel, device, player or start call fails. The hardWndIndex argument is not
     * read.
     */
    private boolean startHardPlay(int type, Host host, Channel channel, Calendar stime, FrameLayout videoContainer, int hardWndIndex) {
        BCLLog.i("");

        if (host == null) {
            BCLLog.e("host == null");
            return false;
        }

        if (channel == null) {
            BCLLog.e("channel == null");
            return false;
        }

        Calendar etime = Calendar.getInstance();
        // End time is start plus 120000 ms, for example a start at 09:59:30 gives an end at
        // 10:01:30.
        etime.setTimeInMillis(stime.getTimeInMillis() + 2 * 60 * 1000);

        String devId;
        // Stream type 132 uses the host id with the "pm" suffix as the SDK device key and, when a
        // media server is known for dev_id, points the channel at that server instead of the one
        // chosen in getDevDetailInfo.
        if (type == 132) {
            devId = host.getStrId() + "pm";
            CMMsInfo cmMsInfo = CMMsTreeManager.getInstance().getAvailableMsInfo(dev_id);
            if (cmMsInfo != null) {
                channel.setClientSupId(cmMsInfo.getMs_id());
                channel.setClientSupIp(cmMsInfo.getMs_ip());
                channel.setClientSupPort(cmMsInfo.getMs_port());
            }
        } else {
            devId = host.getStrId();
        }


        // An existing SDK device for this key is reused; one is created from the channel only when
        // none exists.
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(devId);
        if (mEasyDevice == null) {
            mEasyDevice = TDEasySDKServiceProvider.createEasyDevice(channel, type, "AMRemotePlayViewController");
        }
        if (mEasyDevice == null) {
            LogUtils.e("easyDevice==null");
            return false;
        }

        // The player is created for the channel number plus one, and its messages go to
        // realPlayHandler, which drives the first-frame and stop state changes.
        mTdPlayer = TDEasySDK.getInstance().createPlayer(devId, channel.getiNum() + 1, 0);

        if (mTdPlayer == null) {
            LogUtils.e("mTdPlayer==null");
            faceAlarmPlayBackView.setPlaybackStatus(getResources().getString(R.string.face_alarmplay_get_start_playback_failed));
            return false;
        }

        mTdPlayer.initWithFatherView(videoContainer);
        mTdPlayer.setHandler(realPlayHandler);

        // Only -1 is treated as failure here; other nonzero SDK results still count as a started
        // session.
        if (sdkHardplayStart(channel, stime, etime) == -1) {
            BCLLog.e("sdkHardplayStart playFd == -1");
            return false;
        }
        return true;
    }


    /**
     * 获取设备详细信息
     */
    private void getDevDetailInfo(String devId) {
        // Builds the Channel from the device-detail response and then starts playback through
        // getRecTemplate. Any failure shows a toast and finishes the activity.
        AMAlarmWebModel.getInstance().getDeviceVideoPlayBySid(user, devId, new NetCallback<BaseBean<Easy7DeviceVideoPlayInfo>>() {
            @Override
            public void onSuccessed(BaseBean<Easy7DeviceVideoPlayInfo> bean) {

                if (bean == null || bean.getContent() == null) {
                    T.showShort(AMRemotePlayViewController.this, R.string.face_alarmplay_get_channelinfo_failed);
                    finish();
                    return;
                }

                Easy7DeviceVideoPlayInfo info = bean.getContent();
                if (info == null) {
                    BCLLog.e("info == null");
                    return;
                }

                // The host is always marked as an MS connection, whatever the response contains.
                channel = new Channel();

                Host host = new Host();
                host.setStrId(info.getHostDeviceId());
                host.setStrCaption(info.getHostCaption());
                host.setiConnType(TDEnumeration.ConnType.MS.getValue());

                channel.setHost(host);
                channel.setStrCaption(info.getChCaption());
                if (!TextUtil.isEmpty(info.getChNum()))
                    channel.setiNum(Integer.parseInt(info.getChNum()));

                channel.setStrId(info.getChId());

                // Supervisor choice: the media server registered for msDeviceId if there is one,
                // otherwise the logged-in user's CMS address; with no user, the supervisor fields
                // stay unset.
                String msDeviceId = info.getMsDeviceId();
                if (!TextUtils.isEmpty(msDeviceId)) {
                    CMMsInfo cmMsInfo = CMMsTreeManager.getInstance().getAvailableMsInfo(msDeviceId);
                    if (cmMsInfo != null) {
                        channel.setClientSupId(cmMsInfo.getMs_id());
                        channel.setClientSupIp(cmMsInfo.getMs_ip());
                        channel.setClientSupPort(cmMsInfo.getMs_port());
                    } else {
                        if (user != null) {
                            channel.setClientSupId(user.getCmsId());
                            channel.setClientSupIp(user.getCmsIP());
                            channel.setClientSupPort(user.getCmsPort());
                        }
                    }
                } else {
                    if (user != null) {
                        channel.setClientSupId(user.getCmsId());
                        channel.setClientSupIp(user.getCmsIP());
                        channel.setClientSupPort(user.getCmsPort());
                    }
                }

                // The Intent's dev_id wins over the value returned by the server.
                if (!TextUtils.isEmpty(dev_id))
                    channel.setDevSupId(dev_id);
                else channel.setDevSupId(info.getDevSupId());

                // iNum and index both come from the same channel number string; Integer.parseInt
                // throws if the server sends a non-numeric value.
                if (!TextUtil.isEmpty(info.getChNum()))
                    channel.setIndex(Integer.parseInt(info.getChNum()));

                if (channel == null) {
                    T.showShort(AMRemotePlayViewController.this, R.string.face_alarmplay_get_channelinfo_failed);
                    finish();
                    return;
                }
                getRecTemplate();
            }

            @Override
            public void onFailed(int errCode) {
                T.showShort(AMRemotePlayViewController.this, R.string.face_alarmplay_get_channelinfo_failed);
                finish();
            }

        });
    }

    /**
     * 开始回放
     */
    private void getRecTemplate() {
        String substring = deTime.replace(" ", "T") + ".000Z";
        // Recorded-type records play as stream type 132 and all others as type 1; VIDEO_TYPE keeps
        // the choice so a restart after the end uses the same type.
        VIDEO_TYPE = record.isRec() ? 132 : 1;

        if (record.isRec())
            startplay(132);
        else startplay(1);

    }

    /**
     * Builds the playback request and returns the player's start result, or -1 when no player
     * exists.
     */
    private int sdkHardplayStart(Channel channel, Calendar startTime, Calendar endTime) {
         TDPlaybackParam param = new TDPlaybackParam(TDConstants.TDPlayBackType.TDPlaybackTypeFile.getValue(), startTime, endTime,channel.getHost().getStrId());
        // A record whose file name ends in ".mp4" is played as that file; any other record falls
        // back to time-range playback with an empty file name, so the start and end times decide
        // what plays.
        if (record != null && !TextUtil.isEmpty(record.getFileName()) && record.getFileName().endsWith(".mp4")){
            param.setFileName(record.getFileName());
            param.setPlaybackType(TDConstants.TDPlayBackType.TDPlaybackTypeFile.getValue());

        }
        else {
            param.setPlaybackType(TDConstants.TDPlayBackType.TDPlaybackTypeTime.getValue());
            param.setFileName("");
        }
        if (mTdPlayer != null)
            return mTdPlayer.startPlayback(param);
        return -1;
    }

    private int sdkHardplayStop() {
        // Does nothing and returns -1 unless playback is running or paused after its first frame,
        // so onDestroy can call it unconditionally.
        if (mTdPlayer == null || (!mTdPlayer.getPlayBackStatus() && !frameHasBack)) {
            BCLLog.e("playfd == -1");
            return -1;
        }

        // The UI and flags are reset whatever stopPlayback returns; only the return value tells
        // the caller whether the stop succeeded.
        int ret = mTdPlayer.stopPlayback();
        isPlaying = false;
        isSteping = false;
        isSoundOpen = false;
        frameHasBack = false;
        faceAlarmPlayBackView.setSoundViewState(false);
        faceAlarmPlayBackView.setVideoPlayState(false);
        faceAlarmPlayBackView.setViewClickable(true);

        return ret;
    }

    /**
     * 截取图片
     */
    public void CatchPicture() {
        // 判断当前是否正在回放，如果没有，直接返回
        if (mTdPlayer == null || !mTdPlayer.getPlayBackStatus()) {
            // Snapshots are taken only while the session reports it is playing.
            BCLLog.e("playFd == -1");
            return;
        }

        // The name and metadata use the phone's current clock from getCurrentTime, not the
        // playback position.
        Client_DVR_TIME time = getCurrentTime();
        // 拍照的处理
        pic_path = getPictureName(getCurrentTime(), channel.getHost().getStrId(), channel.getStrId());
        if (pic_path.isEmpty()) {
            return;
        }


        // Display name such as "Host-Ch1(09:05:07)", with each time field padded to two digits by
        // intFormat.
        fileName = channel.getHost().getStrCaption() + "-" + channel.getStrCaption() + "(" + intFormat(time.hour) + ":" + intFormat(time.minute) + ":" + intFormat(time.second) + ")";

        // The date and time parts are kept for onClickToShowImageView; if the string lacks a
        // space, the previous values remain.
        String[] times = time.client_DVR_TIME_To_String1().split(" ");

        if (times.length >= 2) {
            strStartDate = times[0];
            strStartTime = times[1];
        }

        // The file is indexed and watermarked only after the SDK returns 0 and the file exists
        // with a nonzero size.
        int ret = mTdPlayer.capturePicture(pic_path);
        if (ret != 0) {
            T.showShort(this, R.string.device_videoplay_catchpicture_fail);
        } else {
            // 判断文件是否存在，存在的话则显示
            if (!FileUtils.isFileExists(pic_path)) {
                BCLLog.e("!isFileExists(pic_path)");
                return;
            }

            // 获取文件大小
            int iFileSize = FileUtils.getFileSize(pic_path);
            // 判断文件是否有大小
            if (iFileSize <= 0)
                return;


            // Registers the picture in the local record store with file type 1, using the same
            // time as start and end.
            TDDataSDK.getInstance().addRecordFile(fileName, pic_path, time, time, iFileSize, channel.getStrId(), 1, pic_path);

            PTUser userInfo = PT_LoginUtils.getUserInfo(this);
            if (userInfo != null && hasWaterMark) {
                String phoneNum = userInfo.getUserName();
                String device_user = getResources().getString(R.string.setting_login_device_user) + phoneNum;
                PictureWaterMarker.createWaterMaker(pic_path, device_user);
            }

            // 刷新图片相册
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The media scanner broadcast makes the new picture visible to gallery apps.
            scannerIntent.setData(Uri.fromFile(new File(pic_path)));
            this.sendBroadcast(scannerIntent);
        }
    }

    /**
     * Starts a session at 30 seconds before the alarm time, moved forward by any elapsed playback
     * already measured. For an alarm at 10:00:00 with 45000 ms already played, playback starts at
     * 10:00:15. A parse failure leaves stamp at 0 before the offset is added.
     */
    private void startplay(int mediaStreamType) {
        isStoping = false;

        //告警时间前30秒作为点播回看开始时间

        long stamp = 0;
        try {
            stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(deTime).getTime() - 30000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // currentTime is reset to 0 when playback reaches the end, so a restart after that begins
        // again at the 30-second lead-in.
        if (currentTime != 0) {
            stamp += (currentTime - startTime);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stamp);
        // The result only sets the status text; the session counts as running only after the
        // first-frame message.
        boolean result = startHardPlay(mediaStreamType, channel.getHost(), channel, calendar, faceAlarmPlayBackView.getSurface(), 0);

        if (result) {
            faceAlarmPlayBackView.setPlaybackStatus(getResources().getString(R.string.face_alarmplay_get_start_playback));
        } else {
            faceAlarmPlayBackView.setPlaybackStatus(getResources().getString(R.string.face_alarmplay_get_start_playback_failed));
        }

    }

    /**
     * Only one timer runs at a time because any previous one is cancelled first. The task runs on
     * the Timer's thread, polling 10 ms after start and then every 500 ms.
     */
    private void initTimer() {
        stopTimer();

        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                int[] playTime = new int[1];
                // The SDK writes the position in seconds into playTime[0]; a return of -1 or a
                // position of 0 skips this tick without changing state.
                long ret = mTdPlayer.updateHardPlay(playTime);
                if (ret == -1)
                    return;
                // 判断返回的时间是否正确
                if (playTime[0] == 0)
                    return;

                // The first valid reading after a reset becomes the baseline, so elapsed time
                // starts at zero.
                if (currentTime == 0) {
                    startTime = playTime[0] * 1000;
                }

                currentTime = playTime[0] * 1000;

                // Posting to the main-thread handler keeps view updates off the timer thread.
                handler.sendEmptyMessage(WHAT_UPDATE_TIME);

            }
        };
        timer.schedule(timerTask, 10, 500);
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
        // Stepping needs a running session, which the first frame proves.
        if (!frameHasBack) {
            T.showShort(this, R.string.device_videoplay_nostartplay);
            return;
        }

        // isSteping makes the next play/pause press take the resume branch even while isPlaying is
        // still true.
        isSteping = true;
        faceAlarmPlayBackView.setVideoPlayState(false);
        int res = mTdPlayer.playBackStep();
        if (res != 0) {
            T.showShort(this, getResources().getString(R.string.device_remoteplay_player_step_error));
        }
    }

    @Override
    public void onClickPlayPause() {

        // After playback has stopped at the record's end there is no session to resume, so a new
        // one is started with the saved stream type.
        if (isStoping) {
            startplay(VIDEO_TYPE);
        } else {
            if (!frameHasBack) {
                T.showShort(this, R.string.device_videoplay_nostartplay);
                return;
            }

            // Pause only when playing normally; when stepping or paused, the else branch resumes.
            if (isPlaying && !isSteping) {
                // pause
                int ret = mTdPlayer.pausePlayback();
                if (ret != 0) {
                    T.showShort(this, getResources().getString(R.string.device_remoteplay_player_pause_error));
                } else {
                    isPlaying = false;
                    faceAlarmPlayBackView.setVideoPlayState(false);
                }
            } else {
                //play
                mTdPlayer.pausePlayback();
                // The preceding pausePlayback result is ignored; only resumePlayback's result
                // decides whether the play state is set.
                int ret = mTdPlayer.resumePlayback();
                if (ret != 0) {
                    T.showShort(this, getResources().getString(R.string.device_videoplay_play_video_failed));
                } else {
                    isSteping = false;
                    isPlaying = true;
                    faceAlarmPlayBackView.setVideoPlayState(true);
                }
            }
        }
    }

    /**
     * Also invoked automatically 500 ms after the first frame, so sound is opened at start when
     * the user has permission; without it the no-permission toast shows then.
     */
    @Override
    public void onClickSound() {
        if (!AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:sound")) {
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:sound"));
            return;
        }
        if (!frameHasBack) {
            T.showShort(this, R.string.device_videoplay_nostartplay);
            return;
        }

        // 判断当前声音是否打开
        if (isSoundOpen) {
            // isSoundOpen and the icon change only when the SDK call returns 0, so a failed toggle
            // leaves the old state.
            int ret = mTdPlayer.closeSound();
            if (ret == 0) {
                isSoundOpen = false;
                faceAlarmPlayBackView.setSoundViewState(false);
            }
        } else {
            int ret = mTdPlayer.openSound();
            if (ret == 0) {
                isSoundOpen = true;
                faceAlarmPlayBackView.setSoundViewState(true);
            }
        }
    }

    /**
     * After the permission and first-frame checks, the animation, preview, sound and vibration run
     * whether or not CatchPicture produced a file; the preview gets whatever pic_path holds.
     */
    @Override
    public void onClickCatchPicture(int msgWhat) {
        if (!AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:snapShot")) {
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:snapShot"));
            return;
        }
        if (!frameHasBack) {
            T.showShort(this, R.string.device_videoplay_nostartplay);
            return;
        }
        CatchPicture();

        faceAlarmPlayBackView.showAnimation(msgWhat);
        faceAlarmPlayBackView.showCaptureView(pic_path);
        // 截图音效
        playCatchPictureSound();
        FileUtils.setVibrator(this);
    }

    /**
     * 截图音效
     */
    private void playCatchPictureSound() {
        // The system stream volume is used to decide whether to play; a volume of 0 keeps the
        // capture silent.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        if (mediaAudioPlayer != null && ringerMode > 0) {
            // A click during a sound still playing rewinds it rather than starting a second one.
            if (mediaAudioPlayer.isPlaying()) {
                mediaAudioPlayer.seekTo(0);
            } else {
                mediaAudioPlayer.start();
            }
        }
    }

    /**
     * Runs on the main thread and turns the timer's position readings into the elapsed-seconds
     * display and the end-of-record stop.
     */
    private class InnerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == WHAT_UPDATE_TIME) {
                // Elapsed seconds from the two millisecond values; for example a first reading of
                // 100 s and a current one of 130 s gives 30.
                int playTime = (int) ((currentTime - startTime) / 1000);


                faceAlarmPlayBackView.setPlayTime(playTime);

                // 播放到录像时长后停止
                if (playTime == record.getRecordTime()) {
                    // The stop triggers only on an exact match with the record duration in
                    // seconds; the timer is cancelled first so no further updates arrive.
                    stopTimer();
                    int ret = sdkHardplayStop();
                    if (ret == 0) {
                        isStoping = true;
                    }
                    // Reset so that the next startplay begins at the lead-in and the next first
                    // reading becomes a new baseline.
                    currentTime = 0;

                }

            }
        }
    }

    /**
     * Cancels the timer, stops the session if it reached its first frame or is playing, releases
     * the click sound and destroys the SDK device used by this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        sdkHardplayStop();
        if (mediaAudioPlayer != null) {
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }
        TDEasySDK.getInstance().destroyEasyDevice(mEasyDevice);
    }

    /**
     * Builds a Client_DVR_TIME from a new TimeShow, adding one to its month before use.
     */
    private Client_DVR_TIME getCurrentTime() {
        TimeShow time = new TimeShow();

        Client_DVR_TIME pTime = new Client_DVR_TIME();

        pTime.day = time.getDay();
        pTime.month = time.getMonth() + 1;
        pTime.year = time.getYear();

        pTime.hour = time.getHour();
        pTime.minute = time.getMinute();
        pTime.second = time.getSecond();
        pTime.millisecond = time.getMilliSecond();

        return pTime;
    }

    /**
     * Builds the snapshot path from the time fields concatenated without separators. The
     * milliseconds go through intFormat, so they take two or three digits, for example 5 gives
     * "05" and 123 gives "123".
     */
    private String getPictureName(Client_DVR_TIME time, String devId, String chId) {
        String timeStr = time.year +
                intFormat(time.month) +
                intFormat(time.day) +
                intFormat(time.hour) +
                intFormat(time.minute) +
                intFormat(time.second) +
                intFormat(time.millisecond);


        // The "-h.jpg" suffix follows the device and channel ids and the time string inside
        // PICTURE_PATH.
        String pic_path = CommonMacro.PICTURE_PATH + devId + "-" + chId + "-" + timeStr + "-h.jpg";
        return pic_path;
    }

    /**
     * Pads values below 10 with one leading zero, for example 7 gives "07" while 12 stays "12".
     */
    private String intFormat(int num) {
        String str;
        if (num > 9) {
            str = "" + num;
        } else {
            str = "0" + num;
        }
        return str;
    }

    /**
     * 返回
     */
    @Override
    public void onClickBack() {
        finish();
    }

    /**
     * 跳转大图
     */
    @Override
    public void onClickToShowImageView() {

        // Shows the most recent snapshot as a one-item list; the fields come from the last
        // CatchPicture call, so they are null if none has been taken.
        ArrayList<RecodeFile> lists = new ArrayList<>();
        RecodeFile file = new RecodeFile();
        file.setStrImage(pic_path);
        file.setiFileType(1);
        file.setStrFileName(fileName);
        file.setStrStartDate(strStartDate);
        file.setStrStartTime(strStartTime);

        lists.add(file);

        // Opens the image viewer route at index 0 of that list, with tag 0.
        ARouter.getInstance().build("/widgetEasy7/MfrmShowImageController")
                .withSerializable("list", lists)
                .withInt("index", 0)
                .withInt("tag", 0)
                .navigation(this);

    }


    /**
     * Passed to the player in startHardPlay; it receives the SDK's playback messages on the thread
     * that created this activity.
     */
    private Handler realPlayHandler = new Handler(new RealPlayHandelerCallBack());

    private class RealPlayHandelerCallBack implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            String errorMessage = (String) msg.obj;
            // The first frame marks the session as live: status text hidden, flags reset, position
            // timer started and controls enabled.
            if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FIRST_FRAME.getValue()) {
                faceAlarmPlayBackView.hidePlaybackStatus();
                frameHasBack = true;
                isPlaying = true;
                isSoundOpen = false;
                isSteping = false;
                initTimer();
                faceAlarmPlayBackView.setVideoPlayState(true);
                faceAlarmPlayBackView.setViewClickable(true);
                // Sound is turned on 500 ms later on the main thread through the same path as the
                // sound button, so the permission and state checks apply.
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                onClickSound();
                            }
                        });
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue()) {
                // When the SDK reports a stop, all state flags and the sound and play icons return
                // to idle, which blocks the controls until the next first frame.
                isPlaying = false;
                isSoundOpen = false;
                faceAlarmPlayBackView.setSoundViewState(false);
                isSteping = false;
                frameHasBack = false;
                faceAlarmPlayBackView.setVideoPlayState(false);
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue()) {//	前端无视频

            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getValue()) {//设备忙
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DECODE_BUFFER_FULL.getValue()) {//解码缓冲已满
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR.getValue()) {//解码失败
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()) {//视频已加密
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()) {//解密失败
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }
}
