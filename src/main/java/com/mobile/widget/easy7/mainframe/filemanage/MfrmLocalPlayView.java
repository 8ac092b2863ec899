/*
 * Hosts the local playback screen. It inflates the layout, sizes a SurfaceView to a 16:9 box as
 * wide as the screen, and turns taps on the step, rewind, fast-forward, play/pause and capture
 * buttons into calls on a MfrmLocalPlayViewDelegate. A LocalPlayTimeShaftView reports position
 * changes back here, and they are shown as date and time labels. The owner pushes play time and
 * file lists into that timeline through updatePlayTime and refreshTimeShaft. The play/pause flag
 * flips on each press and decides which buttons are usable. Capture thumbnails appear in an
 * MdlgShowCaptureView popup anchored to the surface.
 */
package com.mobile.widget.easy7.mainframe.filemanage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.common.vo.HardPlayFile;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.video.MdlgShowCaptureView;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MfrmLocalPlayView extends BaseView implements LocalPlayTimeShaftView.LocalPlayTimeShaftViewDelegate, MdlgShowCaptureView.MdlgShowPictureViewDelegate {
    private RelativeLayout localPlayTitleMenuRL;
    private RelativeLayout localplayMiddleView;
    private ImageButton stepImgBtn;
    private ImageButton fastQuickImgBtn;
    private ImageButton fastForwardImgBtn;
    private ImageButton playPauseImgBtn;
    private LinearLayout localPlayBottomMenuLL;
    private ImageButton catchPicureImgBtn;
    private LinearLayout videoViewLl;
    SurfaceView surfaceView;
    private MdlgShowCaptureView mdlgShowCaptureView;
    private boolean isShowCapture = false;
    /**
     * Holds the value sent with the next play/pause press; it starts true and setVideoPlayState
     * flips it, so successive presses send true, false, true.
     */
    private boolean isPlayState = true;
    // 时间轴
    private LocalPlayTimeShaftView timeShaft;
    private TextView dateText;
    private TextView timeText;
    /**
     * One Date shared by both label formatters; each timeline change overwrites its instant
     * instead of allocating a new object.
     */
    private Date date = new Date();
    private String[] dateTimeArray;
    private RelativeLayout layoutTimeShaftBox;
    private LinearLayout layoutTimeShaft;
    private AttributeSet attrs;

    public MfrmLocalPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_filemanage_localplay, this);
    }

    @Override
    protected void initViews() {
        initPortraitLocalPlayView();
        initTimeShaftViews();
        mdlgShowCaptureView = new MdlgShowCaptureView(context);
        mdlgShowCaptureView.setDelegate(this);
        videoViewLl = (LinearLayout) findViewById(R.id.linearlayout_filemanage_localplayview);
        surfaceView = findViewById(R.id.filemanage_localplay_surfaceview);
        // Width is the full screen width and height is width*9/16 in integer math, e.g. 1080 px
        // wide gives 9720/16 = 607 px high.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context),ScreenUtils.getScreenWidth(context)*9/16);
        surfaceView.setLayoutParams(linearParams);
    }

    @Override
    protected void addListener() {
        // Clicks on these five buttons are matched by view id in onClickListener, which picks the
        // delegate call.
        stepImgBtn.setOnClickListener(this);
        fastQuickImgBtn.setOnClickListener(this);
        fastForwardImgBtn.setOnClickListener(this);
        playPauseImgBtn.setOnClickListener(this);
        catchPicureImgBtn.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        // If the delegate is of any other type, or null (instanceof is false for null), every
        // button does nothing.
        int id = v.getId();
        if (id == R.id.img_remoteplay_singleframeremoteplay) {
            if (delegate instanceof MfrmLocalPlayView.MfrmLocalPlayViewDelegate) {
                ((MfrmLocalPlayView.MfrmLocalPlayViewDelegate) delegate).onClickStepping();
            }
        } else if (id == R.id.img_remoteplay_rew) {
            if (delegate instanceof MfrmLocalPlayView.MfrmLocalPlayViewDelegate) {
                ((MfrmLocalPlayView.MfrmLocalPlayViewDelegate) delegate).onClickFastBackward();
            }
        } else if (id == R.id.img_remoteplay_speed) {
            if (delegate instanceof MfrmLocalPlayView.MfrmLocalPlayViewDelegate) {
                ((MfrmLocalPlayView.MfrmLocalPlayViewDelegate) delegate).onClickFastForward();
            }
        } else if (id == R.id.img_remoteplay_videoplay) {
            // The current flag goes to the delegate first, then setVideoPlayState flips it. From
            // the initial true, the delegate gets true, the button shows the pressed-play
            // drawable, and the flag becomes false for the next press.
            if (delegate instanceof MfrmLocalPlayView.MfrmLocalPlayViewDelegate) {
                ((MfrmLocalPlayView.MfrmLocalPlayViewDelegate) delegate).onClickPlayPause(isPlayState);
                setVideoPlayState(isPlayState);
            }
        } else if (id == R.id.img_bottom_localplay_partscreen) {
            if (delegate instanceof MfrmLocalPlayView.MfrmLocalPlayViewDelegate) {
                ((MfrmLocalPlayView.MfrmLocalPlayViewDelegate) delegate).onClickCatchPicture();
            }
        }
    }

    @Override
    public void initData(Object... paramVarArgs) {

    }

    public void showCaptureThumbnaiView(String filePath) {
        // The popup is placed at x 0 and a y offset of screenWidth*3/16 plus 50 dp plus twice the
        // status bar height; on a 1080 px screen the first term is 3240/16 = 202 px.
        mdlgShowCaptureView.showCaptureView(filePath, surfaceView, 0, ScreenUtils.getScreenWidth(context) * 3 / 16 + DensityUtil.dip2px(context,50) +ScreenUtils.getStatusHeight(context)*2);
        // Records that the popup is open; hidePopupWindow clears it again.
        isShowCapture = true;
    }

    public void hidePopupWindow() {
        mdlgShowCaptureView.hidePopupWindow();
        isShowCapture = false;
    }

    public boolean isPlayState() {
        return isPlayState;
    }

    /**
     * Fades the surface from opaque to transparent over a fixed 1000 ms at constant speed; with
     * fill-after false the surface returns to full opacity when the fade ends.
     */
    public void showAnimation(int durationTime) {
        AnimationSet animationset = new AnimationSet(true);
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(1000);
        animation.setFillAfter(false);
        animation.setInterpolator(new LinearInterpolator());
        animationset.addAnimation(animation);
        surfaceView.startAnimation(animationset);
    }

    /**
     * Callbacks the hosting controller implements; this view only forwards user actions and
     * timeline positions to it.
     */
    public interface MfrmLocalPlayViewDelegate {

        void onClickToShowImageView();

        void onClickStepping();

        void onClickFastBackward();

        void onClickFastForward();

        void onClickPlayPause(boolean isPlayState);

        void onClickCatchPicture();

        void onMoveTimeShaftChange(Calendar calendar);
    }

    @Override
    public void onClickToShowImageView() {
        if (delegate instanceof MfrmLocalPlayView.MfrmLocalPlayViewDelegate) {
            ((MfrmLocalPlayView.MfrmLocalPlayViewDelegate) delegate).onClickToShowImageView();
        }
    }

    private void initPortraitLocalPlayView() {
        localPlayTitleMenuRL = (RelativeLayout) findViewById(R.id.relativelayout_filemanage_localplay_title_menu);
        localplayMiddleView = (RelativeLayout) findViewById(R.id.relativelayout_remoteplay_middle_view);
        stepImgBtn = (ImageButton) findViewById(R.id.img_remoteplay_singleframeremoteplay);
        fastQuickImgBtn = (ImageButton) findViewById(R.id.img_remoteplay_rew);
        fastForwardImgBtn = (ImageButton) findViewById(R.id.img_remoteplay_speed);
        playPauseImgBtn = (ImageButton) findViewById(R.id.img_remoteplay_videoplay);
        localPlayBottomMenuLL = (LinearLayout) findViewById(R.id.linearlayout_filemanage_localplay_bottommenu);
        catchPicureImgBtn = (ImageButton) findViewById(R.id.img_bottom_localplay_partscreen);
    }

    /**
     * Besides swapping drawables, sets isPlayState to the opposite of play, so the next press
     * sends the reverse value. True makes fast reverse and forward clickable and disables
     * stepping; false does the opposite.
     */
    public void setVideoPlayState(boolean play) {
        if (play) {
            playPauseImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_play_press);
            fastQuickImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_fastreverse);
            fastQuickImgBtn.setClickable(true);
            fastForwardImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_fastforward);
            fastForwardImgBtn.setClickable(true);
            isPlayState = !play;
            stepImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_singleframe_unable);
            stepImgBtn.setEnabled(false);
        } else {
            playPauseImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_play_normal);
            fastQuickImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_fastreverse_unable);
            fastQuickImgBtn.setClickable(false);
            fastForwardImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_fastforward_unable);
            fastForwardImgBtn.setClickable(false);
            isPlayState = !play;
            stepImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_singleframe);
            stepImgBtn.setEnabled(true);
        }
    }

    /**
     * Sets the same play/pause drawable and fast-button states as setVideoPlayState. It leaves
     * isPlayState and the step button untouched, so the next play/pause press still sends the old
     * flag.
     */
    public void setVideoPlayBtnState(boolean play) {
        if (play) {
             playPauseImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_play_press);
             fastQuickImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_fastreverse);
             fastQuickImgBtn.setClickable(true);
             fastForwardImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_fastforward);
             fastForwardImgBtn.setClickable(true);
         } else {
             playPauseImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_play_normal);
             fastQuickImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_fastreverse_unable);
             fastQuickImgBtn.setClickable(false);
             fastForwardImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_fastforward_unable);
             fastForwardImgBtn.setClickable(false);
         }
     }

    public void setSteppingState(boolean enable) {
        if (enable) {
            stepImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_singleframe_unable);
            stepImgBtn.setClickable(false);
        } else {
            stepImgBtn.setBackgroundResource(R.drawable.remoteplay_btn_singleframe);
            stepImgBtn.setClickable(true);
        }
    }

    // init 时间轴
    private void initTimeShaftViews() {
        // The timeline reports moves back through onMoveTimeShaftChange on this view, which is set
        // as its delegate here.
        timeShaft = (LocalPlayTimeShaftView) findViewById(R.id.localplay_timeshaft);
        layoutTimeShaftBox = (RelativeLayout) findViewById(R.id.linear_localplay_timeshaft_frame_box);
        layoutTimeShaft = (LinearLayout) findViewById(R.id.linear_localplay_timeshaft_root);
        dateText = (TextView) findViewById(R.id.text_localplay_timeshaft_date);
        timeText = (TextView) findViewById(R.id.text_localplay_timeshaft_time);
        timeShaft.setDelegate(this);
        timeShaft.setScaleUnit(1080 * 4);
    }

    /**
     * Forwards a timeline position to the controller; onMoveTimeShaftChange only refreshes the
     * labels, and this method is the one that reaches the delegate.
     */
    public void onMoveTimeShaftChangeUp(Calendar calendar){
        if (delegate instanceof MfrmLocalPlayView.MfrmLocalPlayViewDelegate) {
            ((MfrmLocalPlayView.MfrmLocalPlayViewDelegate) delegate).onMoveTimeShaftChange(calendar);
        }
    }

    @Override
    public void onMoveTimeShaftChange(Calendar calendar) {
        // Only the instant is copied, so the calendar's own time zone is dropped and the labels
        // render in the default zone.
        date.setTime(calendar.getTimeInMillis());
        dateText.setText(date2DateStr(date));
        timeText.setText(date2timeStr(date));
    }

    private String date2DateStr(Date date) {
        // A new formatter per call, using the default locale and zone; the pattern gives a
        // zero-padded year-month-day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    private String date2timeStr(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    public void updatePlayTime(Calendar calendar) {
        // timeShaft is null until initViews runs; a call before then is logged and dropped instead
        // of throwing.
        if(timeShaft == null) {
            BCLLog.e("timeShaft == null");
            return;
        }

        timeShaft.updatePlayTime(calendar);
    }

    public void refreshTimeShaft(List<HardPlayFile> HardPlayFiles, Calendar calendar) {
        if(timeShaft == null) {
            BCLLog.e("timeshaft == nul");
            return;
        }
        // The file list and calendar are passed unchanged to the timeline.
        timeShaft.refreshTimeShaft(HardPlayFiles, calendar);
    }

}
