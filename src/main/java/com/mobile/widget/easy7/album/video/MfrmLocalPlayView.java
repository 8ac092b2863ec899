/*
 * Lays out the local player screen and turns its taps and seek-bar drags into calls on the
 * delegate kept by BaseView, but only when that delegate implements MfrmLocalPlayViewDelegate. The
 * player side updates the screen through setVideoPlayState, setVideoPlayBtnState, setVoiceBtnImg
 * and updatePlayTime. The play and sound flags these store decide what a tap asks for: each tap
 * requests the opposite of what was last shown. The progress bar runs from 0 to 100 percent and
 * seeks only when a drag ends.
 */
package com.mobile.widget.easy7.album.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mobile.common.po.TDHardPlayFile;
import com.mobile.common.vo.RecodeFile;
import com.mobile.support.common.base.BaseView;
import com.mobile.widget.easy7.R;

import java.text.ParseException;
import java.util.List;
import java.util.Locale;

/**
 * Screen of the local player: title with the file's name and time, the play window, a progress
 * bar that seeks by percent, and the play controls (backward, play/pause, forward, step, snapshot,
 * sound). Every control goes to a MfrmLocalPlayViewDelegate.
 */
public class MfrmLocalPlayView extends BaseView implements SeekBar.OnSeekBarChangeListener {

    /**
     * Everything the screen asks of the player; the boolean arguments give the requested new
     * state, not the current one.
     */
    public interface MfrmLocalPlayViewDelegate {
        void onClickStepping();

        void onClickFastBackward();

        void onClickFastForward();

        void onClickPlayPause(boolean play);

        void onClickCatchPicture();

        void onMoveTimeShaftChange(int timePercent);

        void onClickBack();

        void startPlayVideo();

        void onClickSound(boolean open);
    }

    private ImageView imgBack;
    private TextView txtTitle;
    private TextView txtStartTime;
    private FrameLayout playWindow;
    private SeekBar seekBar;
    private TextView txtCurrentTime;
    private TextView txtTotalTime;
    private ImageButton btnBackward;
    private ImageButton btnPlayPause;
    private ImageButton btnForward;
    private ImageButton btnStep;
    private ImageButton btnCatchPicture;
    private ImageButton btnSound;
    /**
     * Starts false, so the first tap on the play button asks to play.
     */
    private boolean playState = false;
    /**
     * Starts false, so the first tap on the sound button asks to open sound.
     */
    private boolean soundOpen = false;
    /**
     * True while the user drags the bar, so periodic progress updates don't pull the thumb away
     * from the finger.
     */
    private boolean tracking = false;

    public MfrmLocalPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflating with this view as root attaches the layout to it, so findViewById in initViews
        // finds the children.
        view = LayoutInflater.from(context).inflate(R.layout.activity_filemanage_localplay, this);
    }

    @Override
    protected void initViews() {
        imgBack = findViewById(R.id.img_filemanage_localplay_back);
        txtTitle = findViewById(R.id.txt_filemanage_localplay_title);
        txtStartTime = findViewById(R.id.txt_filemanage_localplay_start_time);
        playWindow = findViewById(R.id.frame_filemanage_localplay_window);
        seekBar = findViewById(R.id.seekbar_filemanage_localplay);
        txtCurrentTime = findViewById(R.id.text_localplay_timeshaft_time);
        txtTotalTime = findViewById(R.id.text_localplay_timeshaft_date);
        btnBackward = findViewById(R.id.img_remoteplay_rew);
        btnPlayPause = findViewById(R.id.img_remoteplay_videoplay);
        btnForward = findViewById(R.id.img_remoteplay_speed);
        btnStep = findViewById(R.id.img_remoteplay_singleframeremoteplay);
        btnCatchPicture = findViewById(R.id.img_bottom_localplay_partscreen);
        btnSound = findViewById(R.id.img_filemanage_localplay_sound);
        // Progress is a percent, matching the pos argument of updatePlayTime and the value passed
        // to onMoveTimeShaftChange.
        seekBar.setMax(100);
    }

    @Override
    protected void addListener() {
        imgBack.setOnClickListener(this);
        btnBackward.setOnClickListener(this);
        btnPlayPause.setOnClickListener(this);
        btnForward.setOnClickListener(this);
        btnStep.setOnClickListener(this);
        btnCatchPicture.setOnClickListener(this);
        btnSound.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void initData(Object... data) {
    }

    @Override
    protected void onClickListener(View v) {
        // With any other delegate, or none, every click has no effect.
        if (!(delegate instanceof MfrmLocalPlayViewDelegate)) {
            return;
        }
        MfrmLocalPlayViewDelegate playDelegate = (MfrmLocalPlayViewDelegate) delegate;
        int id = v.getId();
        if (id == R.id.img_filemanage_localplay_back) {
            playDelegate.onClickBack();
        } else if (id == R.id.img_remoteplay_rew) {
            playDelegate.onClickFastBackward();
        } else if (id == R.id.img_remoteplay_videoplay) {
            playDelegate.onClickPlayPause(!playState);
        } else if (id == R.id.img_remoteplay_speed) {
            playDelegate.onClickFastForward();
        } else if (id == R.id.img_remoteplay_singleframeremoteplay) {
            playDelegate.onClickStepping();
        } else if (id == R.id.img_bottom_localplay_partscreen) {
            playDelegate.onClickCatchPicture();
        } else if (id == R.id.img_filemanage_localplay_sound) {
            playDelegate.onClickSound(!soundOpen);
        }
    }

    /**
     * Shows the file's name and when it starts.
     */
    public void setTitleInfo(RecodeFile recodeFile) throws ParseException {
        // Without a file, the title and start time keep what they showed before.
        if (recodeFile == null) {
            return;
        }
        txtTitle.setText(recodeFile.getStrFileName());
        // A missing date or time becomes empty and trim drops the extra space, so a file with only
        // a start time shows just that time.
        txtStartTime.setText(String.format("%s %s", nullToEmpty(recodeFile.getStrStartDate()), nullToEmpty(recodeFile.getStrStartTime())).trim());
    }

    /**
     * Gives the play window the 16:9 shape of a recording.
     */
    public void changeFramLayoutSize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = playWindow.getLayoutParams();
        // Integer math truncates: a screen 1080 px wide gives 1080 * 9 / 16 = 607 px.
        params.height = width * 9 / 16;
        playWindow.setLayoutParams(params);
    }

    /**
     * @return the container the player draws in
     */
    public FrameLayout getPlayWindowFragment() {
        return playWindow;
    }

    public boolean isPlayState() {
        return playState;
    }

    /**
     * Playing or paused: the play button and the controls that need a running player follow it.
     */
    public void setVideoPlayState(boolean play) {
        playState = play;
        btnPlayPause.setImageResource(play ? R.drawable.localplay_btn_pause : R.drawable.localplay_btn_play);
        // Stepping and fast forward/backward can be used only while playing.
        btnStep.setEnabled(play);
        btnForward.setEnabled(play);
        btnBackward.setEnabled(play);
    }

    /**
     * Sets only the play button's look (after a seek, playing goes on).
     */
    public void setVideoPlayBtnState(boolean play) {
        // Also updates playState so the next tap asks for the right state, but leaves the enabled
        // state of the other controls as it was.
        playState = play;
        btnPlayPause.setImageResource(play ? R.drawable.localplay_btn_pause : R.drawable.localplay_btn_play);
    }

    public void setVoiceBtnImg(boolean open) {
        soundOpen = open;
        btnSound.setImageResource(open ? R.drawable.localplay_btn_sound_on : R.drawable.localplay_btn_sound_off);
    }

    /**
     * @param timeLength length of the recording in ms
     * @param pos        played part in percent
     * @param currentTime played time in ms
     */
    public void updatePlayTime(long timeLength, float pos, int currentTime) throws ParseException {
        if (!tracking) {
            // Clamped to 0..100 and truncated: 57.8 shows as 57, 120.5 as 100 and -2 as 0.
            seekBar.setProgress((int) Math.max(0, Math.min(100, pos)));
        }
        txtCurrentTime.setText(formatDuration(currentTime));
        txtTotalTime.setText(formatDuration(timeLength));
    }

    /**
     * Shows the length of the recording on the time line.
     */
    public void refreshTimeShaft(List<TDHardPlayFile> hardPlayFiles, long timeLength) throws ParseException {
        // Resets the bar and the played time to the start; only the total length comes from the
        // arguments.
        seekBar.setProgress(0);
        txtCurrentTime.setText(formatDuration(0));
        txtTotalTime.setText(formatDuration(timeLength));
    }

    /**
     * Progress changes during a drag send nothing; the seek goes out once, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        // The bar's progress at release, 0 to 100, is the percent to seek to.
        if (delegate instanceof MfrmLocalPlayViewDelegate) {
            ((MfrmLocalPlayViewDelegate) delegate).onMoveTimeShaftChange(seekBar.getProgress());
        }
    }

    /**
     * Formats whole seconds as hours:minutes:seconds and treats negatives as zero: 3725000 ms
     * gives 3725 s, shown as 01:02:05; beyond 99 hours the hour field simply gets longer.
     */
    static String formatDuration(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
