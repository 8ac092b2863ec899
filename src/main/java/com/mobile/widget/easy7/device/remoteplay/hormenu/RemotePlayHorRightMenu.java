/*
 * Landscape right-side column of three PressEffectImageView buttons for capture, play/pause and
 * record, inflated from easy7_remote_hor_right_menu. Each click is forwarded to a
 * PBMHorRightMenuDelegate when one is set. The play/pause and record icons show whatever state the
 * host passes to setPlayPauseBtnState and setRecordBtnState, so the host must call them after each
 * state change.
 */
package com.mobile.widget.easy7.device.remoteplay.hormenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.remoteplay.common.PressEffectImageView;

/**
 * 横屏菜单：右边菜单
 */
public class RemotePlayHorRightMenu extends FrameLayout {

    private PressEffectImageView mIvCapture;
    private PressEffectImageView mIvPlayPause;
    private PressEffectImageView mIvRecord;

    private boolean isPlay;
    private boolean isRecording;

    /**
     * Null until set; all three clicks are ignored while it is null.
     */
    private PBMHorRightMenuDelegate mPBMHorRightMenuDelegate;

    public RemotePlayHorRightMenu(Context context) {
        super(context);

        initView(context);
    }

    public RemotePlayHorRightMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public RemotePlayHorRightMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }
    public PBMHorRightMenuDelegate getPBMHorRightMenuDelegate() {
        return mPBMHorRightMenuDelegate;
    }

    public void setPBMHorRightMenuDelegate(PBMHorRightMenuDelegate mPBMHorRightMenuDelegate) {
        this.mPBMHorRightMenuDelegate = mPBMHorRightMenuDelegate;
    }

    private void initView(Context context) {
        // The layout must contain iv_capture, iv_play_pause and iv_record, since listeners are
        // attached to each without null checks.
        LayoutInflater.from(context).inflate(R.layout.easy7_remote_hor_right_menu, this);

        mIvCapture = findViewById(R.id.iv_capture);
        mIvPlayPause = findViewById(R.id.iv_play_pause);
        mIvRecord = findViewById(R.id.iv_record);

        mIvCapture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorRightMenuDelegate != null) {
                    mPBMHorRightMenuDelegate.hrm_onClickCatchPictureBtn();
                }
            }
        });

        mIvPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorRightMenuDelegate != null) {
                    mPBMHorRightMenuDelegate.hrm_onClickPlayPauseBtn();
                }
            }
        });


        mIvRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorRightMenuDelegate != null) {
                    mPBMHorRightMenuDelegate.hrm_onClickRecordBtn();
                }
            }
        });

    }

    public void setRecordBtnState(boolean isRecording) {
        // The icon is the only output; the argument is not stored, so the host must call this
        // again whenever recording starts or stops.
        mIvRecord.setImageResource(isRecording ? R.mipmap.rm_recording : R.mipmap.pm_hor_record);
    }

    public void setPlayPauseBtnState(boolean isPlay) {
        // Shows the pause icon while playing and the play icon while paused.
        mIvPlayPause.setImageResource(isPlay ? R.mipmap.rm_hor_pause : R.mipmap.rm_hor_play);
    }


    /**
     * Disabled PressEffectImageViews are tinted with their pressed colour and, being disabled, do
     * not deliver clicks.
     */
    public void setAllBtnEnable(boolean enable) {
        mIvCapture.setEnabled(enable);
        mIvPlayPause.setEnabled(enable);
        mIvRecord.setEnabled(enable);
    }

    /**
     * One callback per button, called from that button's click listener.
     */
    public interface PBMHorRightMenuDelegate {

        void hrm_onClickCatchPictureBtn();

        void hrm_onClickPlayPauseBtn();

        void hrm_onClickRecordBtn();

    }
}
