/*
 * Builds the remote-playback screen: it inflates its layout, sizes the video area to a 16:9 box at
 * full screen width, and routes taps on the bottom buttons and back controls to a
 * FaceAlarmPlayBackViewDelegate. Callers drive the display through setters for the play/pause and
 * sound icons, the elapsed and total time labels and a status text, and get the FrameLayout for
 * video output from getSurface. After a capture, showCaptureView shows a thumbnail through
 * MdlgShowCaptureView, and a Timer hides it three seconds later on the handler's thread. Detaching
 * from the window cancels that timer and any pending post.
 */
package com.mobile.alarmkit.AMRemotePlay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.alarmkit.R;
import com.mobile.alarmkit.view.MaskableImageView;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.widget.easy7.device.video.MdlgShowCaptureView;
import com.mobile.widget.easy7.device.video.SplashView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 远程回放布局文件
 */
public class AMRemotePlayView extends BaseView implements SplashView.MdlgSplashViewDelegate,
        MdlgShowCaptureView.MdlgShowPictureViewDelegate {


    private TextView playTxt, playbackStatus;
    private LinearLayout stepLl, playPauseLl, soundLl, alarmTimeTextRl, catchPicureLl;
    private ImageView backImg;
    private RelativeLayout backImgRl;
    private FrameLayout surfaceView;
    private RelativeLayout alarmPlayContentRl;
    private SplashView splashView;
    /**
     * Created in initViews. The no-argument Handler binds to the Looper of the thread that creates
     * it, and the capture timer posts through it so that hidePopupWindow runs on that thread
     * rather than on the Timer's background thread.
     */
    private Handler handler;
    private MdlgShowCaptureView mdlgShowCaptureView;
    private TextView showFlowInfoLeft, showFlowInfoRight;
    /**
     * Icon buttons inside the bottom LinearLayouts. setViewClickable dereferences every one of
     * them, so it only works after initBottomRemotePlayView has found them.
     */
    protected MaskableImageView stepImgBtn, playPauseImgBtn, catchPicureImgBtn, soundImgBtn;
    /**
     * Holds at most one pending hide task: showCaptureView cancels the previous Timer before
     * scheduling a new one, and onDetachedFromWindow cancels it.
     */
    private Timer showCaptureTimer;
    /**
     * Set by showCaptureThumbnaiView and cleared by hidePopupWindow.
     */
    private boolean isShowCapture = false;

    @Override
    public void initData(Object... params) {

    }

    public AMRemotePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflating with a non-null root attaches the layout to this view and returns that root,
        // so the findViewById lookups in initViews search this view's own hierarchy.
        view = LayoutInflater.from(context).inflate(R.layout.activity_am_pt_playback_view, this);
    }

    @Override
    protected void initViews() {
        handler = new MyHandler();
        surfaceView = (FrameLayout) view.findViewById(R.id.alarm_play_surfaceview);
        alarmPlayContentRl = (RelativeLayout) view.findViewById(R.id.layout_alarm_play_content);
        splashView = (SplashView) view.findViewById(R.id.view_alarm_play_flash);
        alarmTimeTextRl = (LinearLayout) view.findViewById(R.id.rl_alarm_show_time);
        stepLl = (LinearLayout) view.findViewById(R.id.ll_bottom_alarm_play_singleframe);
        playPauseLl = (LinearLayout) view.findViewById(R.id.ll_bottom_alarm_play_play_andpause);
        catchPicureLl = (LinearLayout) view.findViewById(R.id.ll_bottom_alarm_play_capture);
        soundLl = (LinearLayout) view.findViewById(R.id.ll_bottom_alarm_play_sound);
        showFlowInfoLeft = (TextView) view.findViewById(R.id.tv_alarm_remoteplay_time_left);
        showFlowInfoLeft.setTextColor(getResources().getColor(R.color.colorwhite));
        showFlowInfoRight = (TextView) view.findViewById(R.id.tv_alarm_remoteplay_time_right);
        playbackStatus = (TextView) view.findViewById(R.id.text_face_alarm_playback_status);
        backImg = (ImageView) view.findViewById(R.id.backImgBtn);
        backImgRl = (RelativeLayout) view.findViewById(R.id.rl_alarm_remoteplay_return_rl);
        playTxt = (TextView) view.findViewById(R.id.face_alarm_play_back_play_txt);
        // This view receives onSetAnimationEnd from the splash view and onClickToShowImageView
        // from the capture view.
        splashView.setDelegate(this);
        mdlgShowCaptureView = new MdlgShowCaptureView(context);
        mdlgShowCaptureView.setDelegate(this);
        initBottomRemotePlayView();
        initPlayView();
    }

    /**
     * Makes the splash overlay visible before starting its animation; onSetAnimationEnd hides it
     * again. Does nothing if the splash view was not found.
     */
    public void showAnimation(final int state) {
        if (null != splashView) {
            splashView.setVisibility(VISIBLE);
            splashView.showAnimation(state);
        }
    }

    public void setPlaybackStatus(String status) {
        playbackStatus.setVisibility(VISIBLE);
        playbackStatus.setText(status);
    }

    public void hidePlaybackStatus() {
        playbackStatus.setVisibility(GONE);
    }

    private void initPlayView() {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) alarmPlayContentRl.getLayoutParams();
        param.width = ScreenUtils.getScreenWidth(context);
        // Height is width * 9 / 16 with integer division: a 1080-pixel-wide screen gives 9720 / 16
        // = 607 pixels, with the fraction dropped.
        param.height = ScreenUtils.getScreenWidth(context) * 9 / 16;
        param.topMargin = DensityUtil.dip2px(context, 0f);
        alarmPlayContentRl.setLayoutParams(param);
    }

    /**
     * 初始化底部按钮
     */
    private void initBottomRemotePlayView() {
        stepImgBtn = (MaskableImageView) view.findViewById(R.id.imgbtn_bottom_alarm_play_singleframe);
        playPauseImgBtn = (MaskableImageView) view.findViewById(R.id.imgbtn_bottom_alarm_play_play_andpause);
        catchPicureImgBtn = (MaskableImageView) view.findViewById(R.id.img_bottom_alarm_play_capture);
        soundImgBtn = (MaskableImageView) view.findViewById(R.id.img_bottom_alarm_play_sound);
    }

    /**
     * Updates both the MaskableImageView and the LinearLayout that holds the click listener for
     * each of the four bottom controls.
     */
    public void setViewClickable(boolean clickable) {
        stepImgBtn.setViewClickable(clickable);
        stepLl.setClickable(clickable);
        playPauseImgBtn.setViewClickable(clickable);
        playPauseLl.setClickable(clickable);
        catchPicureImgBtn.setViewClickable(clickable);
        catchPicureLl.setClickable(clickable);
        soundImgBtn.setViewClickable(clickable);
        soundLl.setClickable(clickable);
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
        // Runs after the listeners are set because setOnClickListener makes a view clickable.
        // Calling this last leaves the bottom controls disabled until a caller enables them.
        setViewClickable(false);
    }

    public void setSoundViewState(boolean isPress) {
        if (isPress) {
            soundImgBtn.setImageResource(R.mipmap.video_img_sound_press);
        } else {
            soundImgBtn.setImageResource(R.mipmap.video_img_sound_normal);
        }
    }

    /**
     * true switches to the icon and text resources named for pausing; false switches to the ones
     * for playing.
     */
    public void setVideoPlayState(boolean isplay) {
        if (isplay) {
            playPauseImgBtn.setImageResource(R.mipmap.ys_play_trajectory_play);
            playTxt.setText(R.string.alarm_play_back_pouse);
        } else {
            playPauseImgBtn.setImageResource(R.mipmap.remoteplay_btn_play_normal);
            playTxt.setText(R.string.alarm_play_back_play);
        }
    }

    @Override
    protected void onClickListener(View view) {
        int viewId = view.getId();
        // Dispatch by view id. The back icon and its surrounding layout both map to onClickBack,
        // while taps on surfaceView match no branch and are ignored here.
        if (viewId == R.id.ll_bottom_alarm_play_singleframe) {
            ((FaceAlarmPlayBackViewDelegate) delegate).onClickStepping();
        } else if (viewId == R.id.ll_bottom_alarm_play_play_andpause) {
            if (delegate instanceof FaceAlarmPlayBackViewDelegate) {
                ((FaceAlarmPlayBackViewDelegate) delegate).onClickPlayPause();
            }
        } else if (viewId == R.id.ll_bottom_alarm_play_sound) {
            if (delegate instanceof FaceAlarmPlayBackViewDelegate) {
                ((FaceAlarmPlayBackViewDelegate) delegate).onClickSound();
            }
        } else if (viewId == R.id.ll_bottom_alarm_play_capture) {
            // The capture button always passes type 0.
            if (delegate instanceof FaceAlarmPlayBackViewDelegate) {
                ((FaceAlarmPlayBackViewDelegate) delegate).onClickCatchPicture(0);
            }
        } else if (viewId == R.id.backImgBtn || viewId == R.id.rl_alarm_remoteplay_return_rl) {
            if (delegate instanceof FaceAlarmPlayBackViewDelegate) {
                ((FaceAlarmPlayBackViewDelegate) delegate).onClickBack();
            }
        }
    }

    /**
     * Shows the thumbnail, then replaces any earlier timer. Repeated captures therefore restart
     * the countdown instead of letting an old task hide the new thumbnail early.
     */
    public void showCaptureView(String path) {
        showCaptureThumbnaiView(path);
        if (null != showCaptureTimer) {
            showCaptureTimer.cancel();
            showCaptureTimer = null;
        }
        showCaptureTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own thread, so the hide is posted to the
                // handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hidePopupWindow();
                    }
                });
            }
        };
        // The delay is in milliseconds: the thumbnail is hidden 3000 ms after the latest capture.
        showCaptureTimer.schedule(mTimerTask, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer and drops queued runnables, so that hidePopupWindow cannot run after the
        // view has left the window.
        if (null != showCaptureTimer) {
            showCaptureTimer.cancel();
            showCaptureTimer = null;
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }


    @Override
    public void onSetAnimationEnd(int state) {
        // Hides the overlay whichever state finished.
        splashView.setVisibility(GONE);
    }

    @Override
    public void onClickToShowImageView() {
        ((FaceAlarmPlayBackViewDelegate) delegate).onClickToShowImageView();
    }

    public FrameLayout getSurface() {
        return surfaceView;
    }

    /**
     * Formats seconds as minutes:seconds, with each part padded to two digits. For example, 125
     * gives 2 min 5 s, shown as "02:05", and 754 gives "12:34". Minutes are not wrapped into
     * hours, so 3725 shows "62:05".
     */
    public void setPlayTime(int time) {
        int playMin = time / 60;
        int playS = time % 60;
        String playTimeText;
        if (playMin > 9) {
            playTimeText = playMin + ":" + (playS <= 9 ? "0" + playS : "" + playS);
        } else {
            if (playS <= 9) {
                playTimeText = "0" + playMin + ":" + "0" + playS;
            } else {
                playTimeText = "0" + playMin + ":" + playS;
            }
        }
        showFlowInfoLeft.setText(playTimeText);
    }

    /**
     * Uses the same mm:ss formatting as setPlayTime and writes the result into the right-hand
     * label; 605 gives "10:05".
     */
    public void setDutionTime(int dution) {
        int durationMin = dution / 60;
        int durationS = dution % 60;
        String sS = "";
        String durationTimeText;
        if (durationS <= 9) {
            sS = "0" + durationS;
        } else {
            sS = "" + durationS;
        }
        if (durationMin > 9) {
            durationTimeText = durationMin + ":" + sS;
        } else {
            durationTimeText = "0" + durationMin + ":" + sS;
        }
        showFlowInfoRight.setText(durationTimeText);
    }

    public void showCaptureThumbnaiView(String path){
        // Portrait applies when width is less than height. There the thumbnail gets offsets 0 and
        // height/2 - width/8, so a 1080x1920 screen gives 960 - 135 = 825. Landscape uses 70 dp
        // and height/4 plus the status bar height.
        if (ScreenUtils.getScreenWidth(context) < ScreenUtils.getScreenHeight(context)) {
            mdlgShowCaptureView.showCaptureView(path, surfaceView, 0,
                    (ScreenUtils.getScreenHeight(context) / 2) - (ScreenUtils.getScreenWidth(context) / 8));
        } else {
            mdlgShowCaptureView.showCaptureView(path, surfaceView, DensityUtil.dip2px(context, 70),
                    (ScreenUtils.getScreenHeight(context) / 4) + (ScreenUtils.getStatusHeight(context)));
        }
        isShowCapture = true;
    }

    public void hidePopupWindow() {
        mdlgShowCaptureView.hidePopupWindow();
        isShowCapture = false;
    }

    /**
     * Callbacks the host sets as delegate. Most clicks reach it only when the delegate is checked
     * to implement this interface.
     */
    public interface FaceAlarmPlayBackViewDelegate {
        void onClickStepping();

        void onClickPlayPause();

        void onClickCatchPicture(int type);

        void onClickSound();

        void onClickBack();

        void onClickToShowImageView();

    }

    /**
     * Passes every message to Handler's default handling; the instance is used only for post and
     * for clearing callbacks.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

}
