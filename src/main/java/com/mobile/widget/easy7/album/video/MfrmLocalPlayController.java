/*
 * Plays one recorded video or mp4 file from local storage through the SDK local player, with pause
 * and resume, frame stepping, fast forward and backward, seeking, screenshots, sound and password
 * decryption. getBundleData reads the record and sets fileType, both of which onCreateFunc then
 * needs to build the player, so it must have run first. Playback never opens directly: startPlay
 * arms a 100 ms timer that posts MESS_START_PLAY to MyHandler, which opens the file, seeks back to
 * the saved pos and starts a one-second progress timer. That timer thread writes pos, iCurTime and
 * currentStartTime, then posts MESS_UPDATE_PLAY_TIME so the handler can refresh the view or stop
 * at the end. SDK events arrive through the same handler and open the decryption dialog or fall
 * back to software decoding.
 */
package com.mobile.widget.easy7.album.video;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.TDHardPlayFile;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.common.vo.RecodeFile;
import com.mobile.common.vo.SystemConfig;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDLocalPlayer;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.StatusBarUtil;
import com.mobile.support.common.po.TimeShow;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.common.AppMacro;
import com.mobile.widget.easy7.common.util.CommonUtil;
import com.mobile.widget.easy7.common.util.FileUtils;
import com.mobile.support.common.util.T;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives button and time-shaft callbacks from the view and the confirm and cancel callbacks from
 * the decryption dialog.
 */
public class MfrmLocalPlayController extends BaseController implements MfrmLocalPlayView.MfrmLocalPlayViewDelegate,
        MdlgVideoEncryptController.MdlgVideoDecryptDelegate {

    /**
     * Message codes for the internal messages: this one is posted by the progress timer and
     * MESS_START_PLAY by the start timers. handleMessage tests both before the SDK codes that
     * share the same handler.
     */
    public static final int MESS_UPDATE_PLAY_TIME = 0x00;
    public static final int MESS_START_PLAY = 0x01;
    private MfrmLocalPlayView mfrmLoaclPlayView;
    private TDLocalPlayer mTdLocalPlayer;
    MediaPlayer mediaAudioPlayer = null;
    private String capturetime;
    /**
     * Fast-forward step, where the speed is 2 to the power of playSpeed and 0 means normal.
     * Pausing, resuming, seeking, stepping and fast backward all reset it to 0.
     */
    private int playSpeed = 0;
    /**
     * Set by fast backward and cleared by fast forward, play or pause, and seeking; while it is
     * set, another backward press only shows a message.
     */
    private boolean isPlayBackward = false;
    private static final int TIMER_SECOND = 1000;
    /**
     * One-shot timer that delays MESS_START_PLAY by 100 ms. It is cancelled and replaced on every
     * schedule and clears itself after it fires.
     */
    private Timer startPlayTimer;
    /**
     * Progress timer that ticks every TIMER_SECOND; it is cancelled by stopPlay and when the
     * handler sees the end of the file.
     */
    private Timer timer;
    /**
     * Wall-clock time of the current frame, computed as record start plus iCurTime; written on the
     * timer thread and read by the handler.
     */
    private Calendar currentStartTime;
    /**
     * Playback progress in percent, clamped to 0..100 when seeking, where 100 marks the end. A
     * reopen through MESS_START_PLAY seeks back to this value.
     */
    private float pos;
    /**
     * Duration in milliseconds, set on MESS_START_PLAY either from the record's start and end
     * times or, for mp4, from the file metadata.
     */
    private long timeLength;
    private boolean stepState;
    /**
     * True while playing; the progress timer skips its ticks when this is false, and onPause
     * copies it into isRestart.
     */
    private boolean isPlayPause = false;
    private RecodeFile recodeFile;
    private Handler handler;
    /**
     * 0 until the first pause, then 1 if the screen was paused while playing or 2 otherwise.
     * startPlayVideo only starts playback at 0, and onResume only resumes at 1.
     */
    private int isRestart = 0;
    /**
     * Chosen from HwDecoderUtils at creation; it switches to software when the SDK reports a
     * hardware decoder error.
     */
    private int decoderType = HwDecoderUtils.DECODER_SOFTWARE;
    /**
     * 1 when the save path contains "mp4", otherwise 0. It is passed to createLocalPlayer, and 0
     * also resizes the frame layout.
     */
    private int fileType = 0;
    private MdlgVideoEncryptController mdlgVideoDecrypt;
    /**
     * Keeps a second password dialog from opening while one is up; onClickDialogConfirm clears it.
     */
    private boolean isDecryptDialog;

    /**
     * Builds the view and wires it to this controller, creates the local player on the view's play
     * window, and attaches MyHandler so SDK events reach this activity. It then starts playback.
     */
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_filemanage_localplay_controller);
        stepState = false;
        timeLength = 0;
        mfrmLoaclPlayView = findViewById(R.id.filemanage_localplay_view);
        mfrmLoaclPlayView.setDelegate(this);

        if (StatusBarUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtil.initWindows(this, getResources().getColor(R.color.white));
        }
        // Sound played by playCatchPictureSound after a screenshot.
        mediaAudioPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zhuatu);

        handler = new MyHandler();

        decoderType = HwDecoderUtils.getCurrentDecoderType(this);

        try {
            mfrmLoaclPlayView.setTitleInfo(recodeFile);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (fileType == 0) {
            mfrmLoaclPlayView.changeFramLayoutSize();
        }

        mTdLocalPlayer = TDEasySDK.getInstance().createLocalPlayer(fileType, mfrmLoaclPlayView.getPlayWindowFragment());

        // The player created above is released before a new one is made, so only one capture-sound
        // MediaPlayer is held.
        if (mediaAudioPlayer != null) {
            mediaAudioPlayer.release();
        }
        mediaAudioPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zhuatu);

        handler = new MyHandler();
        mTdLocalPlayer.setHandler(handler);
        decoderType = HwDecoderUtils.getCurrentDecoderType(this);

        //初始化界面上的一些信息
        try {
            mfrmLoaclPlayView.setTitleInfo(recodeFile);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // isRestart is still 0 at creation, so this schedules the first playback.
        startPlayVideo();
    }

    /**
     * Acts only when the screen was left while playing (isRestart 1). With software decoding it
     * resumes in place through playPause(true).
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRestart == 1 && mfrmLoaclPlayView != null && mfrmLoaclPlayView.isPlayState() == true) {
            // With hardware decoding playback is stopped and reopened after 100 ms instead of resumed
            // in place. The reopen keeps the last pos, because the MESS_START_PLAY branch seeks
            // back to it.
            if (decoderType == HwDecoderUtils.DECODER_HARDWARE) {
                stopPlay();
                if (startPlayTimer != null) {
                    startPlayTimer.cancel();
                    startPlayTimer = null;
                }
                startPlayTimer = new Timer();
                startPlayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            Message message = new Message();
                            message.what = MESS_START_PLAY;
                            handler.sendMessage(message);
                        }
                        if (startPlayTimer != null) {
                            startPlayTimer.cancel();
                            startPlayTimer = null;
                        }
                    }
                }, 100L);
            } else {
                playPause(true);
            }

            mfrmLoaclPlayView.setVideoPlayState(true);
        }

    }

    /**
     * Remembers whether playback was running, so onResume knows whether to continue, and then
     * pauses both the player and the play button.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isPlayPause) {
            isRestart = 1;
        } else {
            isRestart = 2;
        }

        if (mfrmLoaclPlayView != null) {
            playPause(false);
            mfrmLoaclPlayView.setVideoPlayState(false);
        }

    }

    /**
     * Reads the record from the "bundleRecord" extra. fileType is chosen by a plain substring
     * test, so ".../clip.mp4" gives 1 and a path without "mp4" gives 0.
     */
    @Override
    protected void getBundleData() {
        recodeFile = (RecodeFile) getIntent().getSerializableExtra("bundleRecord");
        if (recodeFile == null) {
            BCLLog.e("listRecodeFile == null");
        }

        if (recodeFile.getStrSavePath().contains("mp4")) {
            fileType = 1;
        } else {
            fileType = 0;
        }
    }

    /**
     * Handles the SDK's encrypted-video message. It first tries the password stored for the
     * record's channel under type 1, the same type that onClickDialogConfirm saves to. If no
     * password is stored, it asks the user through the dialog.
     */
    public void videoIsEncrypted() {
        if (recodeFile == null) {
            return;
        }

        if (!isDecryptDialog) {
            String channelId = recodeFile.getStrChannelId();
            String devVideoPwd = TDDataSDK.getInstance().getVideoDecryptWithType(1, channelId);
            LogUtils.d(channelId);
            if (devVideoPwd != null && !"".equals(devVideoPwd)) {
                boolean iRet = mTdLocalPlayer.sdkLocalPlayVideoDecrypt(devVideoPwd);
                LogUtils.d(iRet);
                if (iRet) {
                    BCLLog.e("devVideoPwd !=0");
                }
            } else {
                isDecryptDialog = true;
                mdlgVideoDecrypt = new MdlgVideoEncryptController(this);
                mdlgVideoDecrypt.setDecryptDelegate(this);
                mdlgVideoDecrypt.showDialog();
            }
        }
    }

    /**
     * Handles the SDK's decryption-failed message by asking for a password, unless the dialog is
     * already up.
     */
    public void videoDecryptFailed() {
        if (!isDecryptDialog) {
            isDecryptDialog = true;
            mdlgVideoDecrypt = new MdlgVideoEncryptController(this);
            mdlgVideoDecrypt.setDecryptDelegate(this);
            mdlgVideoDecrypt.showDialog();
        }
    }

    /**
     * The first press pauses, restarts playback with the false flag and enters step mode. Every
     * press, the first included, then advances one frame with sdkPlayStep. Step mode ends in
     * playPause(true), startPlay and stopPlay.
     */
    @Override
    public void onClickStepping() {
        if (!stepState) {
            playPause(false);
            mTdLocalPlayer.startLocalPlay(recodeFile.getStrSavePath(), false);
            playSpeed = 0;
            stepState = !stepState;
        }

        long iRet = mTdLocalPlayer.sdkPlayStep();
        if (iRet == -1) {
            BCLLog.e("iRet == -1");
        }
    }

    /**
     * Starts reverse playback once. Further presses only show a message until fast forward, play
     * or pause, or a seek clears isPlayBackward.
     */
    @Override
    public void onClickFastBackward() {
        if (isPlayBackward) {
            T.showShort(this, getResources().getString(R.string.filemanage_localplay_backward_already));
            return;
        } else {
            isPlayBackward = true;
        }

        int iRet = mTdLocalPlayer.sdkPlayFastbackward();
        if (iRet == -1) {
            BCLLog.e("iRet == -1");
        }
        playSpeed = 0;

    }

    /**
     * Each press doubles the speed until the limit, and the press after the limit returns to
     * normal. Software decoding: 0→1 (2x), 1→2 (4x), 2→3 (8x), then playSpeed+1 = 4 > 3 gives
     * normal speed. Hardware decoding: 0→1 (2x), then normal.
     */
    @Override
    public void onClickFastForward() {
        long playFd = mTdLocalPlayer.getPlayStatus();
        if (playFd != -1) {
            BCLLog.e("playFd != -1");
        }

        if (decoderType == HwDecoderUtils.DECODER_HARDWARE) {
            // With hardware decoding only one step (2x) is allowed, otherwise up to 3 steps (8x). The
            // next press returns to normal speed.
            if (playSpeed + 1 > 1) {
                mTdLocalPlayer.startLocalPlay(recodeFile.getStrSavePath(), false);
                playSpeed = 0;
                ToastUtils.showShort(getResources().getString(R.string.device_remoteplay_player_normal));
                return;
            }
        } else {
            if (playSpeed + 1 > 3) {
                mTdLocalPlayer.startLocalPlay(recodeFile.getStrSavePath(), false);
                playSpeed = 0;
                ToastUtils.showShort(getResources().getString(R.string.device_remoteplay_player_normal));
                return;
            }
        }

        playSpeed = playSpeed + 1;
        ToastUtils.showShort((int) Math.pow(2.0, playSpeed));
        int iRet = mTdLocalPlayer.sdkPlayFast(playSpeed);
        if (iRet == -1) {
            BCLLog.e("iRet == -1");
        }

        // Going forward ends reverse mode, so fast backward can be pressed again.
        isPlayBackward = false;
    }

    /**
     * At the end of the file (pos >= 100), progress is reset and playback stopped. With pos 0, the
     * reopen that follows through MESS_START_PLAY does not seek, so playback starts from the
     * beginning.
     */
    @Override
    public void onClickPlayPause(boolean play) {
        if (pos >= 100) {
            pos = 0;
            iCurTime = 0;
            stopPlay();
        }

        playPause(play);
    }

    /**
     * 播放(继续播放)/暂停
     */
    private void playPause(boolean play) {
        // If the player has no open playback (status -1), a fresh start is scheduled through
        // startPlay whatever the play flag is, and the state updates below are skipped.
        if (mTdLocalPlayer.getPlayStatus() == -1) {
            BCLLog.d("playFd == -1");
            startPlay(decoderType);
            return;
        }

        if (play) {
            stepState = false;
            mTdLocalPlayer.startLocalPlay(recodeFile.getStrSavePath(), false);
            mfrmLoaclPlayView.setVideoPlayState(true);
        } else {
            mTdLocalPlayer.sdkPlayPause();
            mfrmLoaclPlayView.setVideoPlayState(false);
        }

        // Records the state read by the progress timer and onPause. Any resume or pause returns to
        // normal speed and forward direction.
        isPlayPause = play;
        playSpeed = 0;
        isPlayBackward = false;
    }

    /**
     * Opens the file with the true flag and turns sound on. The result is returned to the
     * MESS_START_PLAY branch, which treats -1 or the SDK's play-failed code as failure.
     */
    private int sdkStartPlay() {
        int iRet = mTdLocalPlayer.startLocalPlay(recodeFile.getStrSavePath(), true);
        onClickSound(true);

        return iRet;
    }

    /**
     * Stops any open playback and then defers the real open by 100 ms through startPlayTimer and
     * the handler. It returns true once the open is scheduled, not once playback has begun, and
     * false when the view has no play window.
     */
    private boolean startPlay(int surfaceType) {
        stepState = false;
        if (mTdLocalPlayer.getPlayStatus() != -1) {
            BCLLog.e("playFd != -1");
            stopPlay();
        }

        if (mfrmLoaclPlayView.getPlayWindowFragment() == null) {
            BCLLog.e("mfrmLoaclPlayView.getSurfaceView() == null");
            return false;
        }
        if (startPlayTimer != null) {
            startPlayTimer.cancel();
            startPlayTimer = null;
        }
        startPlayTimer = new Timer();
        startPlayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    Message message = new Message();
                    message.what = MESS_START_PLAY;
                    handler.sendMessage(message);
                }
                // The task cancels its own timer after one run and clears the field, so a later
                // startPlay sees no pending start.
                if (startPlayTimer != null) {
                    startPlayTimer.cancel();
                    startPlayTimer = null;
                }
            }
        }, 100L);

        return true;
    }

    /**
     * Every second on a timer thread, reads progress and play time from the SDK and derives the
     * wall-clock time of the frame. It then posts MESS_UPDATE_PLAY_TIME so the view is updated on
     * the handler's thread.
     */
    private void startUpdateProgressTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isPlayPause == false) {
                    return;
                }
                pos = mTdLocalPlayer.sdkPlayGetPos();
                iCurTime = mTdLocalPlayer.sdkPlayGetPlayTime();

                // The record start date and time are joined with a space and parsed again on each
                // tick. For example, a 10:00:00 start plus an iCurTime of 90000 ms gives 10:01:30.
                Calendar startTime = CommonUtil.calendarFromString(recodeFile.getStrStartDate() + " " + recodeFile.getStrStartTime());

                long currentTime = iCurTime + startTime.getTimeInMillis();

                Calendar currentStartTime = Calendar.getInstance();
                Date miilDate = new Date();
                miilDate.setTime(currentTime);
                currentStartTime.setTime(miilDate);
                MfrmLocalPlayController.this.currentStartTime = currentStartTime;
                Message updateProgressMessage = new Message();
                updateProgressMessage.what = MESS_UPDATE_PLAY_TIME;
                if (handler != null) {
                    handler.sendMessage(updateProgressMessage);
                } else {
                    BCLLog.e("handler = null");
                }

            }
        };
        timer.schedule(timerTask, 0, TIMER_SECOND);
    }

    /**
     * Turns sound off, stops the player, cancels the progress timer, and clears the play button
     * and step mode. The pending startPlayTimer is left as it is.
     */
    private void stopPlay() {
        long playFd = mTdLocalPlayer.getPlayStatus();
        if (playFd != -1) {
            BCLLog.e("playFd != -1");
        }
        onClickSound(false);

        int iRet = mTdLocalPlayer.stopLocalPlay();
        if (iRet != 0) {
            BCLLog.e("iRet != 0 ");
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        mfrmLoaclPlayView.setVideoPlayState(false);

        stepState = false;
    }

    /**
     * Releases the capture sound; in the code shown, the SDK player is destroyed only in
     * onClickBack.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaAudioPlayer != null) {
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }

    }

    /**
     * Needs an open playback. It takes getScreenshots_number captures in a row, each with its own
     * millisecond-stamped file, then plays one sound and vibrates once. With a count of 0 only the
     * sound and vibration happen.
     */
    @Override
    public void onClickCatchPicture() {
        long playFd = mTdLocalPlayer.getPlayStatus();
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            T.showShort(this, R.string.device_videoplay_nostartplay);
            return;
        }

        SystemConfig sysConfig = TDEasySDKServiceProvider.getSystemConfig();
        if (sysConfig == null) {
            BCLLog.e("sysConfig == null");
            return;
        }

        int catch_piture_num = sysConfig.getScreenshots_number();
        for (int i = 0; i < catch_piture_num; i++) {
            catchPicture();
        }

        playCatchPictureSound();
        FileUtils.setVibrator(this);

    }

    /**
     * Captures the current frame to a JPEG. The display name is the record name plus the capture's
     * wall-clock time, e.g. hour 9, minute 5, second 30 gives "(09:05:30)".
     */
    public void catchPicture() {
        //截图文件名
        Client_DVR_TIME tdTime = getCurrentTime();
        String fileName = getPictureName();
        String pictureAddTime = getFileName() + "(" + intFormat(tdTime.hour) + ":" + intFormat(tdTime.minute) + ":" + intFormat(tdTime.second) + ")";
        int iRet = mTdLocalPlayer.capturePicture(fileName);
        if (iRet != 0) {
            BCLLog.e("catch picture failed");
        } else {
            //更新图片列表
            Intent intent = new Intent();
            // Sent before the file check below, so listeners using the class's simple name as the
            // action refresh on any successful capture.
            intent.setAction(MfrmLocalPlayController.class.getSimpleName());
            intent.putExtra("isNeedRefresh", true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            if (!FileUtils.isFileExists(fileName)) {
                BCLLog.e("!isFileExists(pic_path)");
                return;
            }

            int fileSize = FileUtils.getFileSize(fileName);

            // Registers the picture with type 1, using the capture time as both start and end and
            // the file path as both path arguments.
            TDDataSDK.getInstance().addRecordFile(pictureAddTime, fileName, tdTime, tdTime, fileSize, recodeFile.getStrChannelId(), 1, fileName);


            //发送广播，通知图库更新.根据文件路径获取文件Uri
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(fileName);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);


        }
    }

    /**
     * 将整型格式化输出
     *
     * @param time
     * @return 大于9原值输出， 否则输出 0 + time
     */
    private String intFormat(int time) {
        return (time > 9) ? ("" + time) : ("0" + time);
    }

    /**
     * 获取抓拍图片的路径名称
     */
    private String getPictureName() {
        String filename = getFileName();
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The timestamp is also kept in capturetime.
        capturetime = df.format(date);
        // Captures use millisecond precision in the name, so each capture of a batch gets its own
        // file, e.g. "<record name>-<yyyyMMddHHmmssSSS>-l.jpg".
        String pic_path = AppMacro.PICTURE_PATH + filename + "-" + capturetime + "-l" + ".jpg";
        return pic_path;
    }

    // 获取录像文件名
    private String getFileName() {
        String path = recodeFile.getStrSavePath();
        String filename = splitFileName(0, path);
        return filename;
    }

    // 对录像文件名进行分割
    private String splitFileName(int type, String path) {
        String name = "";
        if (path == null || path.equals("")) {
            BCLLog.e("filename == null || filename.equals");
            return name;
        }
        int i;
        String[] arrayName;
        if (type == 1) {
            String filename = path.substring(AppMacro.PICTURE_PATH.length());
            arrayName = filename.split("\\-");
            for (i = 0; i < arrayName.length - 2; i++) {
                name = name + arrayName[i] + "-";
            }
        } else if (type == 0) {
            String filename = path.substring(AppMacro.RECORDFILE_PATH.length());
            arrayName = filename.split("\\-");
            for (i = 0; i < arrayName.length - 1; i++) {
                name = name + arrayName[i] + "-";
            }
        }
        // Removes the trailing "-" added by the loop.
        name = name.substring(0, name.length() - 1);
        return name;
    }

    private void playCatchPictureSound() {
        // The value is the system stream volume, so the sound is skipped when it is 0.
        int ringerMode = ((AudioManager) getSystemService(MfrmLocalPlayController.this.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_SYSTEM);

        if (mediaAudioPlayer != null && ringerMode > 0) {
            // A sound still playing is rewound rather than restarted, so a burst of captures does
            // not stack sounds.
            if (mediaAudioPlayer.isPlaying()) {
                mediaAudioPlayer.seekTo(0);
            } else {
                mediaAudioPlayer.start();
            }
        }
    }

    /**
     * 获取系统当前时间
     *
     * @return
     */
    private Client_DVR_TIME getCurrentTime() {
        // Fills the SDK time struct from the current device time for screenshot naming and
        // registration.
        TimeShow timeShow = new TimeShow();
        Client_DVR_TIME ret = new Client_DVR_TIME();
        ret.day = timeShow.getDay();
        //由于月份是从0开始
        ret.month = timeShow.getMonth() + 1;
        ret.year = timeShow.getYear();
        ret.hour = timeShow.getHour();
        ret.minute = timeShow.getMinute();
        ret.second = timeShow.getSecond();
        return ret;
    }

    /**
     * Seeks to a percentage from the time shaft, clamped so that 120 becomes 100 and -5 becomes 0.
     * Speed and direction reset to normal forward play.
     */
    @Override
    public void onMoveTimeShaftChange(int timePercent) {
        this.pos = timePercent;
        if (pos <= 0) {
            pos = 0;
        } else if (pos >= 100) {
            pos = 100;
        }
        int iRet = mTdLocalPlayer.sdkPlaySetPos(pos);
        if (iRet != 0) {
            BCLLog.e("iRet != 0");
        }

        playSpeed = 0;
        isPlayBackward = false;

        mfrmLoaclPlayView.setVideoPlayBtnState(true);
    }

    /**
     * The order matters here. Playback stops first, then queued messages are dropped and the
     * handler is nulled, so timer tasks that check for null post nothing more. Only after that is
     * the player destroyed and the screen finished.
     */
    @Override
    public void onClickBack() {

        stopPlay();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        TDEasySDK.getInstance().destroyLocalPlayer(mTdLocalPlayer);

        this.finish();
    }

    /**
     * Starts playback only before the first pause; later restarts go through onResume.
     */
    @Override
    public void startPlayVideo() {
        if (isRestart == 0) {
            startPlay(decoderType);
        }
    }

    /**
     * Needs an open playback and shows a message otherwise. The button image follows the real
     * outcome, so a failed open shows sound off and a failed close shows sound on.
     */
    @Override
    public void onClickSound(boolean open) {
        if (-1 == mTdLocalPlayer.getPlayStatus()) {
            T.showShort(this, R.string.device_videoplay_nostartplay);
            return;
        }

        if (open) {
            if (mTdLocalPlayer.openSound() != 0) {
                BCLLog.e("audio open failed");
                mfrmLoaclPlayView.setVoiceBtnImg(false);
            } else {
                mfrmLoaclPlayView.setVoiceBtnImg(true);
            }

        } else {
            int iRet = mTdLocalPlayer.closeSound();
            if (iRet != 0) {
                BCLLog.e("audio close failed");
                mfrmLoaclPlayView.setVoiceBtnImg(true);
            } else {
                mfrmLoaclPlayView.setVoiceBtnImg(false);
            }
        }
    }

    @Override
    public void onClickDialogCancel() {

        if (mdlgVideoDecrypt.isShowing()) {
            mdlgVideoDecrypt.dismiss();
        }

    }

    /**
     * Tries the entered password. On success it is saved for the channel under type 1, so
     * videoIsEncrypted can apply it without asking next time. The flag is cleared either way, so a
     * later failure message can show the dialog again.
     */
    @Override
    public void onClickDialogConfirm(String inputContent) {

        if (recodeFile == null) {
            return;
        }
        boolean iRet = mTdLocalPlayer.sdkLocalPlayVideoDecrypt(inputContent);

        LogUtils.d(recodeFile.getStrChannelId(), iRet);

        if (iRet) {
            TDDataSDK.getInstance().setVideoDecryptWithType(1, recodeFile.getStrChannelId(), inputContent);
        } else {
            BCLLog.e("devVideoPwd != 0");
        }

        isDecryptDialog = false;

        if (mdlgVideoDecrypt.isShowing()) {
            mdlgVideoDecrypt.dismiss();
        }

    }

    /**
     * 获取本地视频时长
     */
    public static int getLocalVideoDuration(String filePath) {


        // Returns the container duration in milliseconds. Any failure, including a missing or
        // non-numeric value that makes parseInt throw, leaves 0, and the retriever is released in
        // every case.
        int duration = 0;
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(filePath);
            String value = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Integer.parseInt(value);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return duration;

    }

    /**
     * Created on the activity's thread, so timer posts and SDK events are handled there, where the
     * view can be touched.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //播放位置
            if (msg.what == MESS_UPDATE_PLAY_TIME) {
                BCLLog.i("currentStartTime=" + CommonUtil.CalendarToString(currentStartTime) + " pos=" + pos);
                // The record's end is parsed on every update and compared with the frame time
                // further down.
                Calendar endTime = CommonUtil.calendarFromString(recodeFile.getStrEndDate() + " " + recodeFile.getStrEndTime());
                // Reaching 100% (unless pos holds the SDK's not-playing code) pauses, shows the
                // final position and stops the progress timer.
                if (pos >= 100 && pos != TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue()) {
                    playPause(false);
                    try {
                        mfrmLoaclPlayView.updatePlayTime(timeLength, pos, iCurTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mfrmLoaclPlayView.setVideoPlayState(false);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    return;
                } else if (isPlayBackward && pos == 0) {
                    playPause(false);
                    mfrmLoaclPlayView.setVideoPlayState(false);
                }

                // A frame time at or past the record's end also pauses, but the view is not
                // updated on this tick.
                if (currentStartTime.equals(endTime) || currentStartTime.after(endTime)) {
                    playPause(false);
                    mfrmLoaclPlayView.setVideoPlayState(false);
                    return;
                }

                try {
                    mfrmLoaclPlayView.updatePlayTime(timeLength, pos, iCurTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == MESS_START_PLAY) {
                // The saved percentage, truncated to int, is read before the reopen and applied
                // after it: pos 40.7 seeks to 40. The seek is issued before the result check.
                int videoPos = (int) pos;
                int playResult = sdkStartPlay();// 开始播放

                if (videoPos != 0) {
                    mTdLocalPlayer.sdkPlaySetPos(videoPos);
                }

                // On failure nothing after this runs, so the progress timer, play state and time
                // shaft stay unchanged.
                if (playResult == -1 || playResult == TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_PLAY_FAILED.getValue()) {
                    return;
                }

                isPlayPause = true;
                startUpdateProgressTimer();
                mfrmLoaclPlayView.setVideoPlayState(true);

                // The time shaft gets a single segment spanning the record's start and end times.
                List<TDHardPlayFile> recordFiles = new ArrayList<>();
                TDHardPlayFile hardPlayFile = new TDHardPlayFile();
                hardPlayFile.setStrStopTime(recodeFile.getStrEndTime());
                hardPlayFile.setStrStartTime(recodeFile.getStrStartTime());
                recordFiles.add(hardPlayFile);
                try {
                    long recordStartTime = CommonUtil.dateToString(recodeFile.getStrStartDate() + " " + recodeFile.getStrStartTime());
                    long recordEndTime = CommonUtil.dateToString(recodeFile.getStrEndDate() + " " + recodeFile.getStrEndTime());
                    // For example, 10:00:00 to 10:05:00 gives 300000 ms; for ".mp4" paths this is
                    // replaced by the metadata duration, which is 0 if it cannot be read.
                    timeLength = recordEndTime - recordStartTime;//录像时长（精确到毫秒）

                    if (recodeFile.getStrSavePath().contains(".mp4")) {
                        timeLength = getLocalVideoDuration(recodeFile.getStrSavePath());//录像时长（精确到毫秒）
                    }
                    mfrmLoaclPlayView.refreshTimeShaft(recordFiles, timeLength);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_VIDEO_ENCRYPT.getValue()) {
                videoIsEncrypted();
            } else if (msg.what == TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_VDECRYPT_FAILED.getValue()) {
                videoDecryptFailed();
            } else if (msg.what == TDConstants.TDMessageCode.TD_SDK_HW_LOCAL_DECODER_ERROR.getValue()) {
                // Hardware decoding failed. Playback restarts with software decoding, which also
                // raises the fast-forward limit to 8x.
                if (mTdLocalPlayer.getPlayStatus() != -1) {
                    stopPlay();
                }

                startPlay(HwDecoderUtils.DECODER_SOFTWARE);
                decoderType = HwDecoderUtils.DECODER_SOFTWARE;
            }
        }

    }

    /**
     * Play time from sdkPlayGetPlayTime, added to the start's getTimeInMillis as milliseconds. It
     * is written by the progress timer and reset to 0 at the end of the file by onClickPlayPause.
     */
    int iCurTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onClickBack so the player is stopped and destroyed before
        // finishing; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {            //监控/拦截/屏蔽返回键
            onClickBack();
            return true;
        } else {

            return super.onKeyDown(keyCode, event);
        }

    }


}
