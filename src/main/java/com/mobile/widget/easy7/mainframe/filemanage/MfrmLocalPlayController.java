/*
 * Plays back one locally stored recording that arrives in the launching Intent and lets the user
 * step, fast-forward, fast-rewind, pause, seek on a time shaft and capture still pictures. The
 * view's delegate callbacks turn into BusinessController SDK calls keyed by playFd, with playSpeed
 * and isPlayBackward shared between the speed buttons and reset by play or pause. A Timer polls
 * the playback position and time every second on its own thread, stores them in pos and
 * currentStartTime, and posts a message to MyHandler, which updates the time display or pauses
 * once the end is reached. The handler must exist before startPlay runs, because the timer posts
 * to it.
 */
package com.mobile.widget.easy7.mainframe.filemanage;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;

import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.vo.HardPlayFile;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.common.po.PlayInfo;
import com.mobile.common.vo.RecodeFile;
import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.common.vo.SystemConfig;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.PictureWaterMarker;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.util.CommonUtil;
import com.mobile.widget.easy7.common.util.FileUtils;
import com.mobile.support.common.util.T;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MfrmLocalPlayController extends BaseController implements MfrmLocalPlayView.MfrmLocalPlayViewDelegate {
    private MfrmLocalPlayView mfrmLoaclPlayView;
    MediaPlayer mediaAudioPlayer = null;
    /**
     * -1 means no playback handle is open; every SDK-driving callback returns early on -1 and
     * stopPlay sets it back to -1.
     */
    private int playFd = -1;//播放资源
    /**
     * Exponent of the fast-forward rate, kept in 0..3: the rate shown is 2 to this power, and
     * play, pause and fast-rewind reset it to 0.
     */
    private int playSpeed = 0;
    /**
     * Set by fast-rewind so a second press only shows a toast; cleared by fast-forward, play and
     * pause.
     */
    private boolean isPlayBackward = false;
    /**
     * Set by onPause so onResume only resumes playback after the activity has really been paused,
     * not on its first resume.
     */
    private boolean isRestart = false;
    private RecodeFile recodeFile;
    private ArrayList<RecodeFile> recodeFileList;//点击预览界面，跳转原图数据
    private Timer showCaptureTimer;
    private String pic_path;
    private Handler handler;
    private Timer timer;
    /**
     * Read once in onStart and reused by catchPicture to decide whether to stamp the user name on
     * captures.
     */
    private boolean hasWaterMark = false;//截图水印标志
    /**
     * Wall-clock moment of the current playback position, written on the timer thread and read in
     * MyHandler; null until the first tick.
     */
    private Calendar currentStartTime;
    /**
     * Playback position from the SDK on the same scale that MyHandler compares with 100 and
     * sdkPlaySetPos receives.
     */
    private int pos;
    private String capturetime;
    public static final int MESS_UPDATE_PLAY_TIME = 0;
    private static final int TIMER_SECOND = 1000;
    /**
     * 启动时检查水印功能是否开启
     */
    @Override
    protected void onStart() {
        super.onStart();
        // When watermarking is on, an overlay view is added to this screen; the same flag later
        // controls watermarking of captured pictures.
        hasWaterMark = WaterMarkForModuleUtil.getWaterMaker(this);
        if (hasWaterMark) {
			WaterMakerUtil waterUtil =  new WaterMakerUtil(this);
			waterUtil.addWaterMarkView(this, 12);
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_filemanage_localplay_controller);

        mfrmLoaclPlayView = (MfrmLocalPlayView) findViewById(R.id.filemanage_localplay_view);
        mfrmLoaclPlayView.setDelegate(this);
        // The capture sound is loaded once here and released in onDestroy; playCatchPictureSound
        // checks it for null because onDestroy clears it.
        mediaAudioPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zhuatu);
        // Created before startPlay because the progress timer and the thumbnail timer post to this
        // handler to reach the UI thread.
        handler = new MyHandler();

        startPlay();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the activity was paused before and the view still reports a play
        // state, then mirrors that in the play button.
        if (isRestart && mfrmLoaclPlayView != null && mfrmLoaclPlayView.isPlayState()) {
            onClickPlayPause(true);
            mfrmLoaclPlayView.setVideoPlayState(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRestart = true;
        if (mfrmLoaclPlayView != null) {
            // Pausing through the delegate path also resets playSpeed and isPlayBackward, so after
            // returning playback runs at normal speed.
            onClickPlayPause(false);
            mfrmLoaclPlayView.setVideoPlayState(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The progress timer is cancelled first so no tick can post to the handler after the sound
        // player is released.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaAudioPlayer != null) {
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        // The record carries the save path and the start and end date/time strings that every
        // later time and file-name calculation reads.
        recodeFile = (RecodeFile)intent.getSerializableExtra("bundleRecord");
        if (recodeFile == null) {
            BCLLog.e("listRecodeFile == null");
        }
    }

    public void onClickBack(View sender) {
        // Stops the SDK playback and the progress timer before closing the screen.
        stopPlay();
        finish();
    }

    @Override
    public void onClickStepping() {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return;
        }

        // Advances a single frame; a -1 result is only logged.
        int iRet = BusinessController.getInstance().sdkPlayStep(playFd);
        if (iRet == -1) {
            BCLLog.e("iRet == -1");
        }
    }

    @Override
    public void onClickFastBackward() {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return;
        }
        // Only one rewind request is sent until another control clears the flag.
        if (isPlayBackward) {
            T.showShort(this, getResources().getString(R.string.filemanage_localplay_backward_already));
            return;
        }
        isPlayBackward = true;
        int iRet = BusinessController.getInstance().sdkPlayFastbackward(playFd);
        if ( iRet == -1) {
            BCLLog.e("iRet == -1");
        }
        playSpeed = 0;
    }

    @Override
    public void onClickFastForward() {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return;
        }
        // Caps speed at 2 to the power 3: presses take playSpeed 0→1→2→3 and show X2.0, X4.0,
        // X8.0; a fourth press only shows the error toast.
        if (playSpeed + 1 > 3) {
            T.showToast(this, getResources().getString(R.string.filemanage_localplay_fast_error), 500);
            return;
        }

        playSpeed += 1;
        T.showToast(this, "X" + Math.pow(2, playSpeed), 500);

        int iRet = BusinessController.getInstance().sdkPlayFast(playFd,playSpeed);

        if (iRet == -1) {
            BCLLog.e("iRet == -1");
        }
        isPlayBackward = false;
    }

    @Override
    public void onClickPlayPause(boolean isPlay) {
        if (playFd == -1) {
            BCLLog.d("playFd == -1");
            return;
        }
        int iRet;
        if (isPlay) {
            iRet = BusinessController.getInstance().sdkPlayPlay(playFd);
            // The stepping button state follows play/pause: enabled with true, disabled with
            // false.
            mfrmLoaclPlayView.setSteppingState(isPlay);
        } else {
            iRet = BusinessController.getInstance().sdkPlayPause(playFd);
            mfrmLoaclPlayView.setSteppingState(isPlay);
        }
        // Any non-zero result is only logged; the speed state is reset either way.
        if (iRet != 0) {
            BCLLog.d("iRet != 0");
        }
        playSpeed = 0;
        isPlayBackward = false;
    }

    private int sdkStartPlay(SurfaceView sview, RecodeFile rc) {
        int iRet = 0;

        // Wraps the surface with origin 0,0 and its current measured size and registers it under
        // the view's id, which PlayInfo.Hwnd also uses.
        SurfaceViewEx sVideo = new SurfaceViewEx();
        sVideo.setSurfaceView(sview);
        sVideo.setX(0);
        sVideo.setY(0);
        sVideo.setWidth(sview.getWidth());
        sVideo.setHeight(sview.getHeight());

        BusinessController.getInstance().setSurfaceView(sview.getId(), sVideo);

        PlayInfo playInfo = new PlayInfo();
        playInfo.Hwnd = sview.getId();

        String playPathName = rc.getStrSavePath();

        return iRet;

    }

    private boolean startPlay() {
        // A handle left from an earlier start is stopped first so two playbacks never share one
        // surface.
        if (playFd != -1) {
            BCLLog.e("playFd != -1");
            stopPlay();
        }
        if (sdkStartPlay(mfrmLoaclPlayView.surfaceView, recodeFile) == -1) {
            BCLLog.e("iRet == -1");
            stopPlay();
            return false;
        }
        // Progress polling starts only after the start call succeeds; on -1 the handle is stopped
        // and false is returned.
        startUpdateProgressTimer();
        mfrmLoaclPlayView.setVideoPlayState(true);

        String time = recodeFile.getStrStartDate() + " " + recodeFile.getStrStartTime();
        // The record's start date and time become the origin of the time shaft, which shows one
        // segment from start to end.
        Calendar startCalendar = CommonUtil.calendarFromString(time);
        //显示时间轴
        List<HardPlayFile> listHardPlayFile = new ArrayList<>();
        HardPlayFile hardPlayFile = new HardPlayFile();
        hardPlayFile.m_strStartDate = recodeFile.getStrStartDate();
        hardPlayFile.m_strStartTime = recodeFile.getStrStartTime();
        hardPlayFile.m_strStopDate = recodeFile.getStrEndDate();
        hardPlayFile.m_strStopTime = recodeFile.getStrEndTime();
        listHardPlayFile.add(hardPlayFile);
        mfrmLoaclPlayView.refreshTimeShaft(listHardPlayFile, startCalendar);

        return true;
    }


    public void showCaptureThumbnaiView(String pictureName) {
        mfrmLoaclPlayView.showCaptureThumbnaiView(pictureName);
        // A new capture cancels the pending hide, so the thumbnail stays for a full three seconds
        // after the latest capture.
        if (showCaptureTimer != null) {
            showCaptureTimer.cancel();
            showCaptureTimer = null;
        }
        showCaptureTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer thread, so the popup is hidden through the handler
                // on the thread that created it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mfrmLoaclPlayView.hidePopupWindow();
                    }
                });
            }
        };
        showCaptureTimer.schedule(task, 3 * 1000);
    }

    /**
     * 更新播放进度
     */
    private void startUpdateProgressTimer() {
        // Restarting replaces any earlier timer so only one poller updates pos and
        // currentStartTime.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        TimerTask tast = new TimerTask() {
            @Override
            public void run() {
                pos = BusinessController.getInstance().sdkPlayGetPos(playFd);
                String startTime = recodeFile.getStrStartDate() + " " + recodeFile.getStrStartTime();
                long playTime = BusinessController.getInstance().sdkPlayGetPlayTime(playFd);
                long startTimeStamp = CommonUtil.calendarFromString(startTime).getTimeInMillis();
                // The SDK play time is added as milliseconds to the record start: start 10:00:00
                // plus 45000 gives 10:00:45 as currentStartTime.
                long curPlayTimeStamp = playTime + startTimeStamp;
                Calendar time = Calendar.getInstance();

                Date date = new Date();
                date.setTime(curPlayTimeStamp);
                time.setTime(date);
                currentStartTime = time;
                Message msg = new Message();
                msg.what = MESS_UPDATE_PLAY_TIME;
                if (handler != null) {
                    // Message what=MESS_UPDATE_PLAY_TIME makes MyHandler refresh the time display
                    // or stop at the end.
                    handler.sendMessage(msg);
                } else {
                    BCLLog.e("handler = null");
                }
            }
        };
        // First tick after one second, then every second.
        timer.schedule(tast, TIMER_SECOND, TIMER_SECOND);
    }

    private void stopPlay() {
        if (playFd != -1) {
            BCLLog.e("playFd != -1");
        }
        // Stop, audio close and file close are each called and logged in turn; a failure in one
        // does not skip the next.
        int iRet = BusinessController.getInstance().sdkPlayStop(playFd);
        int vRet = BusinessController.getInstance().sdkPlayCloseAudio(playFd);
        if (vRet != 0) {
            BCLLog.e("voiceFd != 0");
        }
        if (iRet == -1) {
            BCLLog.e("iRet == -1");
        }
        iRet = BusinessController.getInstance().sdkPlayCloseFile(playFd);
        if (iRet != 0) {
            BCLLog.e("iRet != 0 ");
        }

        // Resetting the handle makes all button callbacks no-ops until a new start, and the
        // progress timer is cancelled with it.
        playFd = -1;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mfrmLoaclPlayView.setVideoPlayState(false);
    }

    @Override
    public void onClickCatchPicture() {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            T.showShort(this, R.string.device_videoplay_nostartplay);
            return;
        }

        SystemConfig sysConfig = TDEasySDKServiceProvider.getSystemConfig();
        if (null == sysConfig) {
            BCLLog.e("sysConfig == null");
            return;
        }
        int zshots_number = sysConfig.getScreenshots_number();

        // Each capture overwrites pic_path, so only the last path is kept. File names have
        // millisecond resolution, so each capture gets its own file. A count of 0
        // captures nothing but still plays the animation, the sound and the vibration.
        for (int i = 0; i < zshots_number; i++) {
            catchPicture();
        }
        // A thumbnail is shown only for a single capture; with several, pic_path holds only the
        // last one.
        if (zshots_number == 1) {
            showCaptureThumbnaiView(pic_path);
        }
        mfrmLoaclPlayView.showAnimation(0);
        playCatchPictureSound();
        FileUtils.setVibrator(this);
    }

    public void catchPicture() {
        Client_DVR_TIME curtime = getCurrentTime();
        // The path carries a millisecond timestamp and is also kept in pic_path for the thumbnail
        // and for the image viewer.
        pic_path = getPictureName();
        if (pic_path.isEmpty()) {
            return;
        }
        //图片显示时间
        String strCurTime =
                getFileName() + "("
                        + intFormat(curtime.hour) + ":" + intFormat(curtime.minute)
                        + ":" + intFormat(curtime.second) + ")";
        // Writes the current frame to pic_path; on failure nothing is watermarked or broadcast.
        int iRet = BusinessController.getInstance().sdkPlayCapturePic(playFd, 0, pic_path);
        if (iRet != 0) {
            BCLLog.e("catch picture failed");
            return;
        }

        if (!FileUtils.isFileExists(pic_path)) {
            BCLLog.e("!isFileExists(pic_path)");
            return;
        }

        long filelen = FileUtils.getFileSize(pic_path);
        PTUser ptUser = PT_LoginUtils.getUserInfo(this);
        // The watermark, the login label plus the user name, is drawn only when a user is logged
        // in and watermarking was enabled at start.
        if (ptUser != null && hasWaterMark) {
            String userName = ptUser.getUserName();
            PictureWaterMarker.createWaterMaker(pic_path, getResources().getString(R.string.setting_login_device_user) + userName);
        }

        //更新媒体库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(pic_path)));
        sendBroadcast(intent);
    }

    private String intFormat(int time) {
        // Zero-pads one-digit values: 7 gives "07", 12 stays "12".
        return (time > 9 ? "" : "0") + time;
    }

    private String getPictureName() {
        String fileName = getFileName();
        Date date = new Date();

        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date);
        capturetime = time;
        // The name follows PICTURE_PATH + name + "-" + yyyyMMddHHmmssSSS + "-l.jpg". splitFileName
        // type 1 undoes this layout by dropping the last two dash pieces.
        return CommonMacro.PICTURE_PATH + fileName + "-" + time + "-l.jpg";
    }

    private String getFileName() {
        // Type 0 strips the recording directory and the last dash piece: a saved name
        // "front-door-0001.avi" yields "front-door".
        return splitFileName(0, recodeFile.getStrSavePath());
    }

    /**
     * @param type 0-file,1-image
     */
    private String splitFileName(int type, String filename) {
        String strFileName = "";
        int strLength;

        // Null or empty input and any type other than 0 or 1 return an empty string.
        if (filename != null && !filename.equals("")) {
            if (type == 1) {
                strLength = CommonMacro.PICTURE_PATH.length();
                String strCurlist = filename.substring(strLength, filename.length());
                String[] split = strCurlist.split("\\-");
                // Type 1 keeps all but the last two dash pieces, so
                // "front-door-20991231235959000-l.jpg" after the picture directory yields
                // "front-door".
                for (int i = 0; i < split.length - 2; i++) {
                    strFileName = strFileName + split[i].toString() + "-";
                }
                // A name with too few dash pieces leaves nothing collected and returns an empty
                // string instead of cutting a trailing dash.
                return strFileName.isEmpty() ? strFileName : strFileName.substring(0, strFileName.length() - 1);
            } else if (type == 0) {
                strLength = CommonMacro.RECORDFILE_PATH.length();
                String strCurList = filename.substring(strLength, filename.length());
                String[] split = strCurList.split("\\-");
                for (int i = 0; i < split.length - 1; i++) {
                    strFileName = strFileName + split[i].toString() + "-";
                }
                return strFileName.isEmpty() ? strFileName : strFileName.substring(0, strFileName.length() - 1);
            } else {
                return strFileName;
            }
        } else {
            BCLLog.e("filename == null || filename.equals");
            return strFileName;
        }
    }

    /**
     * 播放抓拍图片音效
     */
    private void playCatchPictureSound() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The sound plays only when the system stream volume is above zero, so a silenced device
        // stays silent.
        int ringVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        if (mediaAudioPlayer != null) {
            if (ringVolume > 0) {
                // If a previous sound is still playing it is rewound to the start instead of being
                // started again.
                if (mediaAudioPlayer.isPlaying()) {
                    mediaAudioPlayer.seekTo(0);
                } else {
                    mediaAudioPlayer.start();
                }
            }
        }
    }

    private Client_DVR_TIME getCurrentTime() {
        Client_DVR_TIME sysTime = new Client_DVR_TIME();
        return sysTime;
    }

    @Override
    public void onMoveTimeShaftChange(Calendar calendar) {
        String startTime = recodeFile.getStrStartDate() + " " + recodeFile.getStrStartTime();
        String endTime = recodeFile.getStrEndDate() + " " + recodeFile.getStrEndTime();
        Calendar calendarStart = CommonUtil.calendarFromString(startTime);
        Calendar calendarEnd = CommonUtil.calendarFromString(endTime);
        long start = calendarStart.getTimeInMillis();
        long end = calendarEnd.getTimeInMillis();
        long cur = calendar.getTimeInMillis();
        // Maps the chosen time to 0..100 by integer arithmetic: start 10:00:00, end 10:10:00
        // (600000 ms), chosen 10:03:00 (180000 ms) gives 180000*100/600000 = 30.
        float pos = (cur - start) * 100L / (end - start);
        // Times before the start or after the end are clamped to 0 or 100.
        if (pos <= 0) {
            pos = 0;
        } else if (pos >= 100) {
            pos = 100;
        }

        if (playFd != -1) {
            int iRet = BusinessController.getInstance().sdkPlaySetPos(playFd, (int) pos);
            if (iRet != 0) {
                BCLLog.e("iRet != 0");
            }
        }

        // After a seek the play button and stepping button are put in the playing state, whether
        // or not a handle is open.
        mfrmLoaclPlayView.setVideoPlayBtnState(true);
        mfrmLoaclPlayView.setSteppingState(true);
    }

    @Override
    public void onClickToShowImageView() {
        // The viewer receives a one-item list holding the last capture as an image entry (type 1),
        // opened at index 0.
        recodeFileList = new ArrayList<>();
        RecodeFile file = new RecodeFile();
        file.setStrImage(pic_path);
        file.setiFileType(1);
        recodeFileList.add(file);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", recodeFileList);
        bundle.putInt("index", 0);
        bundle.putInt("tag", 0);
        intent.putExtras(bundle);
        intent.setClass(MfrmLocalPlayController.this, MfrmShowImageController.class);
        startActivity(intent);
    }

    /**
     * Runs on the thread that created it and reads the pos and currentStartTime values written by
     * the progress timer thread.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESS_UPDATE_PLAY_TIME:
                    BCLLog.i("currentStartTime="
                            + CommonUtil.CalendarToString(currentStartTime) + " pos=" + pos);
                    String endTime = recodeFile.getStrEndDate() + " " + recodeFile.getStrEndTime();
                    Calendar calendarEnd = CommonUtil.calendarFromString(endTime);
                    // Two end checks run in turn: the SDK position reaching 100 pauses playback,
                    // and so does the clock reaching or passing the record's end time.
                    if (pos >= 100) {
                        //判断播放完毕
                        onClickPlayPause(false);
                        mfrmLoaclPlayView.setVideoPlayState(false);
                    }
                    if (currentStartTime.equals(calendarEnd) || currentStartTime.after(calendarEnd)) {
                        onClickPlayPause(false);
                        mfrmLoaclPlayView.setVideoPlayState(false);
                    } else {
                        // Only a time before the end moves the time display forward.
                        mfrmLoaclPlayView.updatePlayTime(currentStartTime);
                    }
                    break;
            }
        }
    }

}
