/*
 * Shows a popup with two text buttons for choosing the playback stream type and reports the choice
 * to a registered delegate. Tapping the save-stream label sends 1 and tapping the high-quality
 * label sends 0. The constructors that take isHor choose a horizontal or a vertical layout; the
 * single-argument constructor sets no content view. onViewCreated binds the two labels and their
 * click listeners, so setColorText works only after the content view has been created.
 */
package com.mobile.widget.easy7.device.remoteplay.vermenu.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import razerdp.basepopup.BasePopupWindow;

public class PlayBackStreamTypeView extends BasePopupWindow{

    /**
     * Chooses the horizontal layout in the constructors and turns off the slide-up show animation.
     */
    private boolean isHor;

    public RPMStreamTypeDelegate getRPMStreamTypeDelegate() {
        return mRPMStreamTypeDelegate;
    }

    public void setRPMStreamTypeDelegate(RPMStreamTypeDelegate mRPMStreamTypeDelegate) {
        this.mRPMStreamTypeDelegate = mRPMStreamTypeDelegate;
    }

    private RPMStreamTypeDelegate mRPMStreamTypeDelegate;

    public boolean isHor() {
        return isHor;
    }

    /**
     * Changing this after construction does not swap the layout already set, but it does change
     * what onCreateShowAnimator returns.
     */
    public void setHor(boolean hor) {
        isHor = hor;
    }

    public PlayBackStreamTypeView(Context context) {
        super(context);
    }

    public PlayBackStreamTypeView(Context context,boolean isHor) {
        super(context);
        this.isHor = isHor;
        setContentView(this.isHor ? R.layout.rm_play_back_hor_view_stream : R.layout.rm_play_back_view_stream);
    }

    public PlayBackStreamTypeView(Context context, int width, int height,boolean isHor) {
        super(context, width, height);
        this.isHor = isHor;
        setContentView(this.isHor ? R.layout.rm_play_back_hor_view_stream : R.layout.rm_play_back_view_stream);
    }

    private TextView mTvSaveStream;
    private TextView mTvHighQuality;
    /**
     * Greys both labels first, then turns green each label whose text equals the given string; if
     * neither matches, both stay grey.
     */
    public void setColorText(String string){
        mTvSaveStream.setTextColor(ColorUtils.getColor(R.color.rm_common_text_gray));
        mTvHighQuality.setTextColor(ColorUtils.getColor(R.color.rm_common_text_gray));
        if(mTvSaveStream.getText().equals(string)){
            mTvSaveStream.setTextColor(ColorUtils.getColor(R.color.rm_talking_green));
        }
        if(mTvHighQuality.getText().equals(string)){
            mTvHighQuality.setTextColor(ColorUtils.getColor(R.color.rm_talking_green));
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        if(contentView == null){
            BCLLog.e("onViewCreated:view == null");
            return;
        }
        setBlurBackgroundEnable(false);
        setBackgroundColor(Color.TRANSPARENT);
        mTvSaveStream = (TextView)contentView.findViewById(R.id.tv_save_stream);
        mTvHighQuality = (TextView)contentView.findViewById(R.id.tv_high_quality);

        mTvSaveStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mRPMStreamTypeDelegate != null){
                    // The save-stream label always reports 1; nothing is sent while no delegate is
                    // set.
                    mRPMStreamTypeDelegate.st_onClickStreamTypeBtn(1);
                }
            }
        });


        mTvHighQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mRPMStreamTypeDelegate != null){
                    // The high-quality label always reports 0.
                    mRPMStreamTypeDelegate.st_onClickStreamTypeBtn(0);
                }
            }
        });

    }

    @Override
    protected Animator onCreateShowAnimator() {
        // The horizontal popup is shown without a show animator.
        if(isHor){
            return null;
        }
        // Slides the popup up from 75% of its height below its resting place to 0; for a height of
        // 400 it starts 300 px lower and settles within 300 ms.
        ObjectAnimator animoter = ObjectAnimator.ofFloat(getDisplayAnimateView(), View.TRANSLATION_Y, getHeight() * .75f, 0);
        animoter.setDuration(300);
        return animoter;
    }

    /**
     * Receives 1 or 0 from the two labels.
     */
    public interface RPMStreamTypeDelegate {
        void st_onClickStreamTypeBtn(int iVideoQuality);
    }
}
