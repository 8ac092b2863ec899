/*
 * Screen view for camera capture, with photo and video modes, a review and upload stage, and
 * push-to-talk. It holds the camera preview surface, a playback surface, an image preview and a
 * Chronometer, and forwards button actions to MfrmVideoCollectionViewDelegate. The isVideo and
 * isPicture flags record which mode or review is active and decide what the exit and cancel
 * buttons undo. Public setters such as showUploadPicView, showUploadVideoView, setRecordState and
 * setVideoPlayState let the owner update what is shown. Talk is a press-and-hold gesture that
 * responds only after setTalkFlag.
 */
package com.mobile.widget.easy7.pt.videocollection;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mobile.support.common.base.BaseView;
import com.mobile.widget.easy7.R;
import com.mobile.support.common.util.T;

/**
 * 视频采集界面
 */

public class MfrmVideoCollectionView extends BaseView implements View.OnTouchListener{
    private RelativeLayout rl_suf;
    private SurfaceView surfaceView;
    public SurfaceView showVideoViewSurface;
    public Chronometer recordTimeTxt;
    // 横屏功能布局
    private RelativeLayout rlLandscape;

    private RelativeLayout rlVideoUpdate;
    // 关闭指令
    private ImageView videoCollectionExit;
    // 闪光灯功能
    private ImageView videoCollectionLight;
    // 切换照片和录像功能
    private ImageView videoCollectionChange;
    // 照相功能
    private ImageView videoCollectionCapture;
    // 录像功能
    private ImageView videoCollectionVideo;
    // 视频播放/暂停按钮
    private ImageView videoCollectionIsVidideoImg;
    // 上传视频或照片
    private ImageView videoUpdate;
    // 取消视频
    private ImageView videoUpdateCancel;
    // 上传显示照片界面
    private ImageView showPicView;
    // 呼叫远程对讲
    private ImageView videoCollectionTalk;
    // 结束监听和对讲服务
    private ImageView imgEndTalk;
    // 闪光灯是否开启
    private boolean lightFlag = false;

    private RelativeLayout rlVideoCollectionTalk;

    private boolean talkFlag = false;

    /**
     * Any value, true or false, makes the talk panel visible. Only onTouch reads talkFlag, so with
     * false the button is shown but ignores presses. closeTalk hides the panel without clearing
     * the flag.
     */
    public void setTalkFlag(boolean talkFlag) {
        this.talkFlag = talkFlag;
        rlVideoCollectionTalk.setVisibility(View.VISIBLE);
    }

    // 是否是视频
    private boolean isVideo = false;
    // 是否是照片页面
    private boolean isPicture = false;
    /**
     * Kept in step with the play/pause icon by setVideoPlayState.
     */
    public boolean isPlay = false;
    public boolean isShowVideo = false;

    public MfrmVideoCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Inflates into this view itself, so the findViewById calls in initViews look up children of
     * this layout.
     */
    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_video_collection_view, this);
    }

    public SurfaceView getSurfaceView(){
        return surfaceView;
    }
    public ImageView getImgVIew(){
        return showPicView;
    }

    @Override
    protected void initViews() {
        rl_suf = (RelativeLayout) findViewById(R.id.rl_suf);
        surfaceView = (SurfaceView) findViewById(R.id.SurfaceViewPlay);
        rlLandscape = (RelativeLayout) findViewById(R.id.rl_landscape);
        rlVideoUpdate = (RelativeLayout) findViewById(R.id.rl_update_view);
        videoCollectionExit = (ImageView) findViewById(R.id.video_collection_exit);
        videoCollectionLight = (ImageView) findViewById(R.id.video_collection_light);
        videoCollectionChange = (ImageView) findViewById(R.id.video_collection_change_type);
        videoCollectionCapture = (ImageView) findViewById(R.id.video_collection_capture);
        videoCollectionVideo = (ImageView) findViewById(R.id.video_collection_video);
        showPicView = (ImageView) findViewById(R.id.show_view);

        videoUpdateCancel = (ImageView) findViewById(R.id.video_collection_update_cancel);
        videoUpdate = (ImageView) findViewById(R.id.video_collection_update);
        videoCollectionIsVidideoImg = (ImageView) findViewById(R.id.video_collection_is_videoplay);
        showVideoViewSurface = (SurfaceView) findViewById(R.id.video_surfaceview);
        recordTimeTxt = (Chronometer) findViewById(R.id.text_recorder_time);
        // Computed once, as minutes elapsed since the chronometer's base. Right after inflation
        // this is 0, so the format becomes "00:%s" and a reading of 01:05 is shown as 00:01:05.
        int hour = (int) ((SystemClock.elapsedRealtime() - recordTimeTxt.getBase()) / 1000 / 60);
        recordTimeTxt.setFormat("0" + String.valueOf(hour) + ":%s");

        videoCollectionTalk = (ImageView) findViewById(R.id.video_collection_talk);
        imgEndTalk = (ImageView) findViewById(R.id.img_video_collection_end_talk);
        rlVideoCollectionTalk = (RelativeLayout) findViewById(R.id.rl_video_collection_talk);
    }

    @Override
    public void initData(Object... obj) {

    }

    @Override
    protected void addListener() {
        videoCollectionExit.setOnClickListener(this);
        videoCollectionLight.setOnClickListener(this);
        videoCollectionCapture.setOnClickListener(this);
        videoCollectionVideo.setOnClickListener(this);
        videoCollectionChange.setOnClickListener(this);
        videoUpdate.setOnClickListener(this);
        videoUpdateCancel.setOnClickListener(this);
        videoCollectionIsVidideoImg.setOnClickListener(this);
        videoCollectionTalk.setOnTouchListener(this);
        imgEndTalk.setOnClickListener(this);
    }


    public boolean getIsVideo() {
        return isVideo;
    }

    /**
     * A value of 0 shows the landscape control bar; any other value hides it.
     */
    public void setCollectionView(int orientation) {
        if(orientation == 0){
            rlLandscape.setVisibility(View.VISIBLE);
        }else{
            rlLandscape.setVisibility(View.GONE);
        }
    }
    public void showUploadPicView(String filePaths, boolean isUpload) {
        if (isUpload) {
            showPicView.setVisibility(View.VISIBLE);
            // Both Glide caches are skipped, so a new capture saved under the same path is decoded
            // fresh instead of showing the previous image.
            Glide.with(context).load(filePaths)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(showPicView);
            // Passing true switches the controls to review mode with the upload bar.
            setOtherViewState(true);
        } else {
            showPicView.setVisibility(View.GONE);
            setOtherViewState(false);
        }
    }

    /**
     * All three views get the same size, so preview, captured photo and playback line up. Each is
     * updated only when its size differs, which avoids a needless relayout.
     */
    public void setViewLayoutParams(int width, int height) {
        ViewGroup.LayoutParams videoLp = surfaceView.getLayoutParams();
        ViewGroup.LayoutParams picture = showPicView.getLayoutParams();
        ViewGroup.LayoutParams videoView = showVideoViewSurface.getLayoutParams();
        if (videoLp.height != height || videoLp.width != width) {
            videoLp.width = width;
            videoLp.height = height;
            surfaceView.setLayoutParams(videoLp);
        }

        if (picture.height != height || picture.width != width) {
            picture.width = width;
            picture.height = height;
            showPicView.setLayoutParams(picture);
        }
        if (videoView.height != height || videoView.width != width) {
            videoView.width = width;
            videoView.height = height;
            showVideoViewSurface.setLayoutParams(videoView);
        }
    }

    /**
     * The base is reset after starting, so the count begins at zero.
     */
    public void startTime() {
        recordTimeTxt.start();
        resertTime();
    }

    public void stopTime() {
        recordTimeTxt.stop();
    }

    public void resertTime() {
        recordTimeTxt.setBase(SystemClock.elapsedRealtime());
    }


    /**
     * Shows or hides the play/pause button for reviewing a recorded video.
     */
    public void setIsVideoImage(boolean isState) {
        if (isState) {
            videoCollectionIsVidideoImg.setVisibility(View.VISIBLE);
        } else {
            videoCollectionIsVidideoImg.setVisibility(View.GONE);
        }
    }

    public void setRecordTimeState(boolean isState) {
        if (isState) {
            recordTimeTxt.setVisibility(View.VISIBLE);
        } else {
            recordTimeTxt.setVisibility(View.GONE);
        }
    }






    /**
     * Removing the camera surface and lowering its Z order lets the playback surface draw on top.
     * The false branch does not add it back; the exit and cancel handlers do.
     */
    public void showUploadVideoView(boolean isUpload) {
        if (isUpload) {
            rl_suf.removeView(surfaceView);
            surfaceView.setZOrderMediaOverlay(false);
            showVideoViewSurface.setZOrderMediaOverlay(true);
            showPicView.setVisibility(View.GONE);
        } else {
            // Callers in this class follow the false branch with showUploadPicView(null, false),
            // which hides the picture again.
            showPicView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * true enters review: the landscape controls are hidden, the upload bar is shown, and the
     * light button is hidden with its icon and lightFlag reset through setLight(false). That reset
     * does not notify the delegate. false restores the capture controls.
     */
    public void setOtherViewState(boolean photoOrVideo) {
        if (photoOrVideo) {
            rlLandscape.setVisibility(GONE);
            rlVideoUpdate.setVisibility(VISIBLE);
            videoCollectionLight.setVisibility(INVISIBLE);
            setLight(false);
        } else {
            rlLandscape.setVisibility(VISIBLE);
            rlVideoUpdate.setVisibility(GONE);
            videoCollectionLight.setVisibility(VISIBLE);
        }
    }



    public void setVideoPlayState(boolean flag) {
        if (flag){
            videoCollectionIsVidideoImg.setImageResource(R.drawable.video_collection_playstate_pause);
            isPlay = true;
        }else{
            videoCollectionIsVidideoImg.setImageResource(R.drawable.img_filemanage_videosign);
            isPlay = false;
        }
    }

    public void closeTalk(){
        rlVideoCollectionTalk.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the record button's background changes; isVideo is left as it is.
     */
    public void setRecordState(boolean flag) {
        if (flag) {
            videoCollectionVideo.setBackgroundResource(R.mipmap.video_collection_video_pause);
        } else {
            videoCollectionVideo.setBackgroundResource(R.mipmap.video_collection_video);
        }
    }

    public void setLight(boolean flag) {
        if (flag) {
            videoCollectionLight.setBackgroundResource(R.mipmap.video_collection_light_press);
            lightFlag = true;
        } else {
            videoCollectionLight.setBackgroundResource(R.mipmap.video_collection_light);
            lightFlag = false;
        }
    }

    @Override
    protected void onClickListener(View v) {
        // Each branch calls the delegate only when it implements MfrmVideoCollectionViewDelegate;
        // otherwise the local view and flag changes still happen.
        int vId = v.getId();
        if(vId == R.id.video_collection_exit){
            // In video review, exit stops playback and restores the camera preview. The surface is
            // removed before being added back because addView throws if the child still has a
            // parent. The Z-order swap puts the preview back above the playback surface. isVideo
            // is then cleared, so the next exit leaves the screen.
            if (isVideo) {
                if (delegate instanceof MfrmVideoCollectionViewDelegate){
                    ((MfrmVideoCollectionViewDelegate) delegate).onClickStopPlay();
                }
                setRecordTimeState(true);
                setRecordState(false);
                showUploadVideoView(false);
                rl_suf.removeView(surfaceView);
                rl_suf.addView(surfaceView);
                showVideoViewSurface.setZOrderMediaOverlay(false);
                surfaceView.setZOrderMediaOverlay(true);
                setIsVideoImage(false);
                showUploadPicView(null, false);
                resertTime();
                setOtherViewState(false);
                isVideo = false;
            } else if (isPicture) {
                showUploadPicView(null, false);
                isPicture = false;
            } else {
                if (delegate instanceof MfrmVideoCollectionViewDelegate){
                    ((MfrmVideoCollectionViewDelegate) delegate).onClickBack();
                }
            }
        }
        else if(vId == R.id.video_collection_light){
            // Only lightFlag flips here; the light icon changes only when setLight is called.
            if (lightFlag ) {
                if (delegate instanceof MfrmVideoCollectionViewDelegate){
                    ((MfrmVideoCollectionViewDelegate) delegate).onClickLight(false);
                }
                lightFlag = false;
            } else {
                if (delegate instanceof MfrmVideoCollectionViewDelegate){
                    ((MfrmVideoCollectionViewDelegate) delegate).onClickLight(true);
                }
                lightFlag = true;
            }
        }
        else if(vId == R.id.video_collection_capture){
            if (delegate instanceof MfrmVideoCollectionViewDelegate){
                ((MfrmVideoCollectionViewDelegate) delegate).onClickCapture();
            }
            // Set right after the capture is requested, so the next exit or cancel is treated as
            // leaving photo review.
            isPicture = true;
        }
        else if(vId == R.id.video_collection_change_type){
            // Leaving video mode is refused with a toast while the delegate reports recording. If
            // the delegate does not implement the interface, this check is skipped.
            if (isVideo) {
                if (delegate instanceof MfrmVideoCollectionViewDelegate){
                    if(((MfrmVideoCollectionViewDelegate)delegate).getRecordState()){
                        T.showShort(context, R.string.is_recording);
                        return;
                    }
                }
                videoCollectionChange.setImageResource(R.drawable.video_collection_change_video);
                videoCollectionVideo.setVisibility(GONE);
                videoCollectionCapture.setVisibility(VISIBLE);
                setRecordTimeState(false);
                stopTime();
                resertTime();
                setRecordState(false);
                // Stops any recording in the delegate after the timer and record icon have been
                // reset.
                if (delegate instanceof MfrmVideoCollectionViewDelegate){
                    ((MfrmVideoCollectionViewDelegate) delegate).onClickStopRecord();
                }

                isVideo = false;
            } else {
                // Entering video mode swaps the buttons and shows the timer; it does not start
                // recording.
                videoCollectionChange.setImageResource(R.drawable.video_collection_change_capture);
                videoCollectionVideo.setVisibility(VISIBLE);
                videoCollectionCapture.setVisibility(GONE);
                setRecordTimeState(true);
                isVideo = true;
            }
        }
        else if(vId == R.id.video_collection_video){
            // Every press sets isVideo and asks the delegate to record; the delegate decides
            // whether this starts or stops recording.
            isVideo = true;
            if (delegate instanceof MfrmVideoCollectionViewDelegate){
                ((MfrmVideoCollectionViewDelegate) delegate).onClickRecord();
            }

        }
        else if(vId == R.id.video_collection_update_cancel){
            // Unlike exit, cancel keeps isVideo.
            if (isVideo) {
                if (delegate instanceof MfrmVideoCollectionViewDelegate) {
                    ((MfrmVideoCollectionViewDelegate) delegate).onClickStopPlay();
                }
                setRecordTimeState(true);
                setRecordState(false);
                showUploadVideoView(false);
                rl_suf.removeView(surfaceView);
                rl_suf.addView(surfaceView);
                showVideoViewSurface.setZOrderMediaOverlay(false);
                surfaceView.setZOrderMediaOverlay(true);
                setIsVideoImage(false);
                showUploadPicView(null, false);
                resertTime();
            } else {
                // Photo cancel matches the photo branch of exit.
                showUploadPicView(null, false);
                isPicture = false;
            }
        }
        else if(vId == R.id.video_collection_update){
            // 上传视频或照片
            if (delegate instanceof MfrmVideoCollectionViewDelegate) {
                ((MfrmVideoCollectionViewDelegate) delegate).onClickUpdate(isVideo);
            }
        }
        else if(vId == R.id.video_collection_is_videoplay){

            if (delegate instanceof MfrmVideoCollectionViewDelegate) {
                ((MfrmVideoCollectionViewDelegate) delegate).onClickPlayPause();
            }

        }
        else if(vId == R.id.img_video_collection_end_talk){
            if (delegate instanceof MfrmVideoCollectionViewDelegate) {
                ((MfrmVideoCollectionViewDelegate) delegate).onClickEndTalk();
            }
        }
    }

    /**
     * While the Chronometer is running, its own ticks overwrite this text.
     */
    public void updateTime(String date){
        recordTimeTxt.setText(date);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are consumed and ignored until setTalkFlag has been called with true.
        if(!talkFlag){
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pressing down opens talk and shows the hover icon; releasing restores the icon
                // and closes talk.
                if(v.getId() == R.id.video_collection_talk){
                    if(delegate instanceof MfrmVideoCollectionViewDelegate){
                        ((MfrmVideoCollectionViewDelegate)delegate).onLongClickTalk(true);
                        videoCollectionTalk.setBackgroundResource(R.drawable.vidieo_collection_talk_hover);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if(v.getId() == R.id.video_collection_talk){
                    if(delegate instanceof MfrmVideoCollectionViewDelegate){
                        ((MfrmVideoCollectionViewDelegate)delegate).onLongClickTalk(false);
                        videoCollectionTalk.setBackgroundResource(R.drawable.vidieo_collection_talk);
                        return true;
                    }
                }
                break;
            // CANCEL closes talk the same way as UP, because a gesture taken over by a parent ends
            // with CANCEL and would otherwise leave talk open.
            case MotionEvent.ACTION_CANCEL:
                if(v.getId() == R.id.video_collection_talk){
                    if(delegate instanceof MfrmVideoCollectionViewDelegate){
                        ((MfrmVideoCollectionViewDelegate)delegate).onLongClickTalk(false);
                        videoCollectionTalk.setBackgroundResource(R.drawable.vidieo_collection_talk);
                        return true;
                    }
                }
                break;
        }
        // Reached for other actions such as MOVE, or when the delegate does not implement the
        // interface.
        return false;
    }

    /**
     * 界面操作回调
     */
    public interface MfrmVideoCollectionViewDelegate{

        void onClickBack();

        void onClickPlayPause();

        void onClickUpdate(boolean isVideo);

        void onClickStopPlay();

        void onClickStopRecord();

        void onClickRecord();

        void onClickCapture();

        void onClickLight(boolean isLight);

        /**
         * Queried before leaving video mode, to block the switch while recording.
         */
        boolean getRecordState();

        // 长按开启设备对讲
        void onLongClickTalk(boolean isTalkOpen);

        // 结束对讲
        void onClickEndTalk();
    }

}
