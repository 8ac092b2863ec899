/*
 * Builds the landscape top toolbar for playback mode by inflating a fixed layout into this
 * FrameLayout and routing each control's tap to one callback of a host-supplied delegate. The host
 * must register the delegate through the setter; taps made while it is null are silently dropped.
 * The host pushes state back the other way through the public setters: enabled flags and matching
 * icons for the seek buttons, the sound icon and the stream-type label. The view itself makes no
 * playback decisions; it only forwards taps and shows whatever state it was last given.
 */
package com.mobile.widget.easy7.device.remoteplay.hormenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.remoteplay.common.PressEffectImageView;
import com.mobile.widget.easy7.device.remoteplay.common.PressEffectTextView;

/**
 * @desc  回放模式，横屏顶部菜单
 */
public class RemotePlayHorTopMenu extends FrameLayout {
    private PressEffectTextView mTvPmHorBackForward;
    private PressEffectTextView mTvPmHorFastForward;
    private PressEffectTextView mTvPmHorSingleFrame;
    private PressEffectImageView    mIvPmHorRoutes;
    private PressEffectImageView mIvPmHorOpenSound;
    private ImageView mIvBack;
    private PressEffectTextView mTvPmSaveStream;
    private PressEffectImageView mIVStore;
    private boolean isOpen;


    /**
     * Nullable receiver for every tap; each listener reads it at click time, so it can be set or
     * replaced any time after construction.
     */
    private PBMHorTopMenuDelegate mPBMHorTopMenuDelegate;

    public PBMHorTopMenuDelegate getPBMHorTopMenuDelegate() {
        return mPBMHorTopMenuDelegate;
    }

    public void setPBMHorTopMenuDelegate(PBMHorTopMenuDelegate mPBMHorTopMenuDelegate) {
        this.mPBMHorTopMenuDelegate = mPBMHorTopMenuDelegate;
    }

    /**
     * Every constructor ends in initView, so the child views and listeners exist as soon as the
     * view is built, whether it is created in code or from XML.
     */
    public RemotePlayHorTopMenu(Context context) {
        super(context);
        initView(context);
    }
    public RemotePlayHorTopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RemotePlayHorTopMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Passing this as the root attaches the layout's children directly under this FrameLayout;
        // the findViewById calls below depend on that and would return null if run before this
        // line.
        LayoutInflater.from(context).inflate(R.layout.easy7_remote_hor_top_menu,this);
        mTvPmHorBackForward = findViewById(R.id.tv_pm_hor_back_forward);
        mTvPmHorFastForward = findViewById(R.id.tv_pm_hor_fast_forward);
        mTvPmHorSingleFrame = findViewById(R.id.tv_pm_hor_single_frame);
        mIvPmHorRoutes = findViewById(R.id.iv_pm_hor_routes);
        mIvPmHorOpenSound = findViewById(R.id.iv_pm_hor_open_sound);
        mTvPmSaveStream = findViewById(R.id.tv_pm_save_stream);
        mIVStore = findViewById(R.id.iv_pm_hor_open_store);
        // The store icon, not the stream text view, is the control that reports the stream-type
        // tap; the text view only gets a label through setStreamTypeBtnState.
        mIVStore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same null guard in all seven listeners, so a tap before setPBMHorTopMenuDelegate
                // is a no-op rather than a crash.
                if (mPBMHorTopMenuDelegate != null){
                    mPBMHorTopMenuDelegate.htm_onClickStreamTypeBtn();
                }
            }
        });
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorTopMenuDelegate != null){
                    mPBMHorTopMenuDelegate.htm_onClickBack();
                }
            }
        });
        mTvPmHorBackForward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorTopMenuDelegate != null) {
                    mPBMHorTopMenuDelegate.htm_onClickVideoBackBtn();
                }
            }
        });
        mTvPmHorFastForward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorTopMenuDelegate != null) {
                    mPBMHorTopMenuDelegate.htm_onClickVideoFrontBtn();
                }
            }
        });
        mTvPmHorSingleFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorTopMenuDelegate != null) {
                    mPBMHorTopMenuDelegate.htm_onClickStepBtn();
                }
            }
        });
        mIvPmHorRoutes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorTopMenuDelegate != null) {
                    mPBMHorTopMenuDelegate.htm_onClickChannelListBtn();
                }
            }
        });
        mIvPmHorOpenSound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorTopMenuDelegate != null) {
                    mPBMHorTopMenuDelegate.htm_onClickSoundBtn();
                }
            }
        });
    }


    /**
     * 设置快进键可用/不可用
     *
     * @param enable
     */
    public void setForwardBtnEnable(boolean enable) {
        // The enabled flag and the left compound drawable are set together so the icon always
        // matches the state; passing null for the other three sides clears any top, right or
        // bottom drawable.
        mTvPmHorFastForward.setEnabled(enable);
        if (enable){
            Drawable drawable = getResources().getDrawable(R.mipmap.pm_hor_back_forward);
            mTvPmHorFastForward.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }else {
            Drawable drawable = getResources().getDrawable(R.mipmap.pm_hor_back_forward_unable);
            mTvPmHorFastForward.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }
    }

    /**
     * 设置倒退键可用/不可用
     *
     * @param enable
     */
    public void setBackwardBtnEnable(boolean enable) {
        // Mirrors setForwardBtnEnable for the other seek button, using its own enabled and
        // disabled icon pair.
        mTvPmHorBackForward.setEnabled(enable);
        if (enable){
            Drawable drawable = getResources().getDrawable(R.mipmap.pm_hor_fast_forward);
            mTvPmHorBackForward.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }else {
            Drawable drawable = getResources().getDrawable(R.mipmap.pm_hor_fast_forward_unable);
            mTvPmHorBackForward.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }
    }

    /**
     * 设置跳帧按钮可用/不可用
     *
     * @param enable
     */
    public void setStepBtnEnable(boolean enable) {
        // Only the enabled flag changes here; the icon stays as defined in the layout.
        mTvPmHorSingleFrame.setEnabled(enable);
    }

    /**
     * 设置声音开关按钮状态
     *
     * @param isOpen
     */
    public void setSoundBtnState(boolean isOpen) {
        // Stores the state and swaps the icon in one step; true shows the open-sound image, false
        // the muted one.
        this.isOpen = isOpen;
        mIvPmHorOpenSound.setImageResource(isOpen ? R.mipmap.pm_hor_open_sound : R.mipmap.pm_hor_no_sound);
    }

    /**
     * 设置流类型按钮文字
     *
     * @param streamType
     */
    public void setStreamTypeBtnState(int streamType) {
        // Only 0 selects the super-definition label; any other value, such as 1 or -1, falls
        // through to the middle-definition label.
        mTvPmSaveStream.setText(StringUtils.getString(streamType == 0 ? R.string.device_videoplay_superdefinition : R.string.device_videoplay_middledefinition));

    }

    /**
     * 设置所有按钮可用/不可用
     *
     * @param enable
     */
    public void setAllBtnEnable(boolean enable) {
        // Covers four controls only: the back arrow, store icon and routes icon keep their enabled
        // state. Unlike the two seek setters it does not swap drawables, so icons keep whatever
        // the last setter chose.
        mTvPmHorBackForward.setEnabled(enable);
        mTvPmHorFastForward.setEnabled(enable);
        mTvPmHorSingleFrame.setEnabled(enable);
        mIvPmHorOpenSound.setEnabled(enable);
    }

    /**
     * 获取流类型按钮的文字
     *
     * @return
     */
    public String getStreamBtnText(){
        // Returns the label as currently displayed, which is the localized string from the last
        // setStreamTypeBtnState call or the layout's initial text.
        return mTvPmSaveStream.getText().toString();
    }

    /**
     * Seven callbacks, each fired by exactly one control's click listener in initView;
     * implementers receive no arguments and must read any state they need themselves.
     */
    public interface PBMHorTopMenuDelegate {
        void htm_onClickBack();
        void htm_onClickStreamTypeBtn();
        void htm_onClickVideoBackBtn();
        void htm_onClickVideoFrontBtn();
        void htm_onClickStepBtn();
        void htm_onClickChannelListBtn();
        void htm_onClickSoundBtn();

    }
}
