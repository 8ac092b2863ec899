/*
 * Builds the alarm playback screen. It inflates a layout and looks up the video container, a
 * splash overlay, a status label, a time label and a bottom bar with step, play/pause, capture and
 * sound buttons. Clicks on these become calls on a FaceAlarmPlayBackViewDelegate held in the
 * inherited delegate field. A controller drives the display through the public setters for play
 * state, mute state, status text and elapsed seconds, and takes the video container from
 * getSurface. The splash overlay appears through showAnimation and is hidden again when the
 * SplashView reports the end of its animation to this view, its delegate.
 */
package com.mobile.widget.face.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.widget.easy7.device.video.MdlgShowCaptureView;
import com.mobile.widget.easy7.device.video.SplashView;
import com.mobile.widget.face.R;

public class MfrmFaceAlarmPlayBackView extends BaseView implements SplashView.MdlgSplashViewDelegate, MdlgShowCaptureView.MdlgShowPictureViewDelegate {

    /**
     * Container passed to the controller through getSurface so that video can be placed inside it.
     */
    private FrameLayout surfaceView;

    private RelativeLayout alarmPlayContentRl;

    private SplashView splashView;
    private LinearLayout alarmTimeTextRl;

    private LinearLayout stepLl;
    private LinearLayout playPauseLl;
    private LinearLayout catchPicureLl;
    private LinearLayout soundLl;

    private TextView showFlowInfoLeft;
    private TextView showFlowInfoRight;

    /**
     * Icons inside the bottom-bar containers. Clicks are registered on the LinearLayout
     * containers, and setVideoPlayState and setSoundViewState only swap the play/pause and sound
     * icons.
     */
    protected ImageView stepImgBtn;
    protected ImageView playPauseImgBtn;
    protected ImageView catchPicureImgBtn;
    protected ImageView soundImgBtn;
    private TextView playTxt;
    private TextView playbackStatus;
    private ImageView backImg;
    private RelativeLayout backImgRl;

    private MdlgShowCaptureView mdlgShowCaptureView;

    public MfrmFaceAlarmPlayBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_pt_playback_view, this);
    }

    /**
     * Looks up every child by id. addListener dereferences several of these fields, so it must run
     * after this method or it would hit null.
     */
    @Override
    protected void initViews() {
        surfaceView = (FrameLayout) findViewById(R.id.alarm_play_surfaceview);
        alarmPlayContentRl = (RelativeLayout) findViewById(R.id.layout_alarm_play_content);
        splashView = (SplashView) findViewById(R.id.view_alarm_play_flash);
        alarmTimeTextRl = (LinearLayout) findViewById(R.id.rl_alarm_show_time);
        stepLl = (LinearLayout) findViewById(R.id.ll_bottom_alarm_play_singleframe);
        playPauseLl = (LinearLayout) findViewById(R.id.ll_bottom_alarm_play_play_andpause);
        catchPicureLl = (LinearLayout) findViewById(R.id.ll_bottom_alarm_play_capture);
        soundLl = (LinearLayout) findViewById(R.id.ll_bottom_alarm_play_sound);
        showFlowInfoLeft = (TextView) findViewById(R.id.tv_alarm_remoteplay_time_left);
        showFlowInfoRight = (TextView) findViewById(R.id.tv_alarm_remoteplay_time_right);
        playbackStatus = (TextView) findViewById(R.id.text_face_alarm_playback_status);
        backImg = (ImageView) findViewById(R.id.backImgBtn);
        backImgRl = (RelativeLayout) findViewById(R.id.rl_alarm_remoteplay_return_rl);
        playTxt = (TextView) findViewById(R.id.face_alarm_play_back_play_txt);
        // Being the delegate lets onSetAnimationEnd hide the overlay once an animation finishes.
        splashView.setDelegate(this);
        // The capture view is built in code rather than found in the layout. Only its delegate is
        // wired here, so its onClickToShowImageView request is relayed to the controller.
        mdlgShowCaptureView = new MdlgShowCaptureView(context);
        mdlgShowCaptureView.setDelegate(this);
        initBottomRemotePlayView();
        initPlayView();
    }

    @Override
    public void initData(Object... objects) {

    }

    /**
     * The null check covers calls made before initViews has assigned splashView. The overlay is
     * made visible first so the animation can be seen, and onSetAnimationEnd hides it again.
     */
    public void showAnimation(int layoutId) {
        if (splashView != null) {
            splashView.setVisibility(View.VISIBLE);
            splashView.showAnimation(layoutId);
        }
    }

    /**
     * Showing and setting the text happen together, so a status hidden by hidePlaybackStatus
     * reappears on the next call.
     */
    public void setPlaybackStatus(String status) {
        playbackStatus.setVisibility(View.VISIBLE);
        playbackStatus.setText(status);
    }

    public void hidePlaybackStatus() {
        playbackStatus.setVisibility(View.GONE);
    }

    /**
     * Gives the player area the full screen width and a 4:3 height. On a 1080-pixel-wide screen
     * the height is 1080 * 3 / 4 = 810. Integer division drops the fraction, so a width of 1081
     * also gives 810.
     */
    private void initPlayView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) alarmPlayContentRl.getLayoutParams();

        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = ScreenUtils.getScreenWidth(context) * 3 / 4;
        layoutParams.topMargin = DensityUtil.dip2px(context, 0.0F);
        alarmPlayContentRl.setLayoutParams(layoutParams);
    }

    private void initBottomRemotePlayView() {
        stepImgBtn = (ImageView) findViewById(R.id.imgbtn_bottom_alarm_play_singleframe);
        playPauseImgBtn = (ImageView) findViewById(R.id.imgbtn_bottom_alarm_play_play_andpause);
        catchPicureImgBtn = (ImageView) findViewById(R.id.img_bottom_alarm_play_capture);
        soundImgBtn = (ImageView) findViewById(R.id.img_bottom_alarm_play_sound);
    }

    @Override
    protected void addListener() {
        surfaceView.setOnClickListener(this);
        stepLl.setOnClickListener(this);
        playPauseLl.setOnClickListener(this);
        catchPicureLl.setOnClickListener(this);
        soundLl.setOnClickListener(this);
        backImg.setOnClickListener(this);
        backImgRl.setOnClickListener(this);
    }

    /**
     * A true mute flag shows the pressed sound icon and false shows the normal one. Only the icon
     * changes here.
     */
    public void setSoundViewState(boolean mute) {
        if (mute) {
            soundImgBtn.setImageResource(R.mipmap.video_img_sound_press);
        } else {
            soundImgBtn.setImageResource(R.mipmap.video_img_sound_normal);
        }
    }

    /**
     * A true state means video is playing, so the button shows the pause icon with the label 暂停.
     * False shows the play icon with the label 播放.
     */
    public void setVideoPlayState(boolean state) {

        if (state) {
            playPauseImgBtn.setImageResource(R.mipmap.ys_play_trajectory_play);
            playTxt.setText("暂停");
        } else {
            playPauseImgBtn.setImageResource(R.mipmap.remoteplay_btn_play_normal);
            playTxt.setText("播放");
        }
    }

    /**
     * Dispatches by view id. The back icon and the layout around it both lead to onClickBack, so a
     * tap anywhere in the back area acts the same. Capture always passes type 0.
     */
    @Override
    protected void onClickListener(View v) {
        int id = v.getId();
        if (id == R.id.ll_bottom_alarm_play_singleframe) {
            ((FaceAlarmPlayBackViewDelegate) delegate).onClickStepping();
        } else if (id == R.id.ll_bottom_alarm_play_play_andpause) {
            if (delegate instanceof FaceAlarmPlayBackViewDelegate) {
                ((FaceAlarmPlayBackViewDelegate) delegate).onClickPlayPause();
            }
        } else if (id == R.id.ll_bottom_alarm_play_sound) {
            if (delegate instanceof FaceAlarmPlayBackViewDelegate) {
                ((FaceAlarmPlayBackViewDelegate) delegate).onClickSound();
            }
        } else if (id == R.id.ll_bottom_alarm_play_capture) {
            if (delegate instanceof FaceAlarmPlayBackViewDelegate) {
                ((FaceAlarmPlayBackViewDelegate) delegate).onClickCatchPicture(0);
            }
        } else if (id == R.id.backImgBtn) {
            if (delegate instanceof FaceAlarmPlayBackViewDelegate) {
                ((FaceAlarmPlayBackViewDelegate) delegate).onClickBack();
            }
        } else if (id == R.id.rl_alarm_remoteplay_return_rl) {
            if (delegate instanceof FaceAlarmPlayBackViewDelegate) {
                ((FaceAlarmPlayBackViewDelegate) delegate).onClickBack();
            }
        }
    }

    /**
     * Callbacks that the hosting controller implements. The view casts the inherited delegate to
     * this type to reach them.
     */
    public interface FaceAlarmPlayBackViewDelegate {
        void onClickToShowImageView();
        void onClickBack();
        void onClickStepping();
        void onClickPlayPause();
        void onClickSound();
        void onClickCatchPicture(int type);
    }

    @Override
    public void onSetAnimationEnd(int layoutId) {
        splashView.setVisibility(View.GONE);
    }

    /**
     * Relays the capture view's request unchanged. The cast requires the delegate to implement
     * FaceAlarmPlayBackViewDelegate.
     */
    @Override
    public void onClickToShowImageView() {
        ((FaceAlarmPlayBackViewDelegate) delegate).onClickToShowImageView();
    }

    public FrameLayout getSurface() {
        return surfaceView;
    }

    public void setPlayTime(int time) {
        // Zero and negative values both show "00:00". Values 1 to 9 are zero-padded, so 5 gives
        // "00:05". Values of 10 and up are split into minutes and seconds, so 42 gives "00:42".
        if (time <= 0) {
            showFlowInfoLeft.setText("00:00");
        } else if (time > 0 && time < 10) {
            showFlowInfoLeft.setText("00:0" + time);
        } else {
            // Minutes are not capped at 59 or at two digits: 754 gives 12:34, and 6000 gives
            // 100:00.
            int minutes = time / 60;
            int seconds = time % 60;
            showFlowInfoLeft.setText((minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds);
        }
    }

}
