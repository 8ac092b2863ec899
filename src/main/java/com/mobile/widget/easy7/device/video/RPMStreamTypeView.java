/*
 * Pops up a two-choice stream-quality picker and reports the choice to an RPMStreamTypeDelegate:
 * tag 1 for the save-stream label and tag 0 for the high-quality label. The layout is chosen from
 * isHor at construction. The one-argument constructor never assigns isHor, which is still false,
 * so it always inflates the portrait layout. setColorText marks the current stream by matching its
 * name against the two labels, and needs onViewCreated to have bound them first.
 */
package com.mobile.widget.easy7.device.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import razerdp.basepopup.BasePopupWindow;

public class RPMStreamTypeView extends BasePopupWindow {
    private RPMStreamTypeDelegate mRPMStreamTypeDelegate;
    private TextView mTvSaveStream;
    private TextView mTvHighQuality;
    /**
     * Held for the colour lookups in setColorText.
     */
    private Context context;
    private boolean isHor;

    public RPMStreamTypeDelegate getRPMStreamTypeDelegate() {
        return mRPMStreamTypeDelegate;
    }

    public void setRPMStreamTypeDelegate(RPMStreamTypeDelegate rpmStreamTypeDelegate) {
        this.mRPMStreamTypeDelegate = rpmStreamTypeDelegate;
    }

    public boolean isHor() {
        return isHor;
    }

    public void setHor(boolean hor) {
        isHor = hor;
    }

    public RPMStreamTypeView(Context ctx) {
        super(ctx);
        this.context = ctx;
        setContentView(isHor ? R.layout.rm_hor_view_stream : R.layout.rm_view_stream);
    }


    public RPMStreamTypeView(Context ctx, boolean isHor) {
        super(ctx);
        this.isHor = isHor;
        this.context = ctx;
        setContentView(isHor ? R.layout.rm_hor_view_stream : R.layout.rm_view_stream);
    }

    public RPMStreamTypeView(Context ctx, int width, int height, boolean isHor) {
        super(ctx, width, height);
        this.isHor = isHor;
        this.context = ctx;
        setContentView(isHor ? R.layout.rm_hor_view_stream : R.layout.rm_view_stream);
    }

    /**
     * Both labels turn gray first, then each label whose displayed text equals streamName turns
     * green. The match is exact, so a name matching neither label leaves both gray.
     */
    public void setColorText(String streamName) {
        mTvSaveStream.setTextColor(context.getResources().getColor(R.color.rm_common_text_gray));
        mTvHighQuality.setTextColor(context.getResources().getColor(R.color.rm_common_text_gray));
        if (mTvSaveStream.getText().equals(streamName)) {
            mTvSaveStream.setTextColor(context.getResources().getColor(R.color.rm_talking_green));
        }
        if (mTvHighQuality.getText().equals(streamName)) {
            mTvHighQuality.setTextColor(context.getResources().getColor(R.color.rm_talking_green));
        }
    }


    @Override
    public void onViewCreated(View v) {
        if (v == null) {
            BCLLog.e("onViewCreated:view == null");
            return;
        }
        // Turns off the popup's blurred backdrop and leaves a transparent background behind the
        // panel.
        setBlurBackgroundEnable(false);
        setBackgroundColor(Color.TRANSPARENT);

        mTvSaveStream = v.findViewById(R.id.tv_save_stream);
        mTvHighQuality = v.findViewById(R.id.tv_high_quality);

        mTvSaveStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMStreamTypeDelegate != null) {
                    mRPMStreamTypeDelegate.st_onClickStreamTypeBtn(1);
                }
            }
        });
        mTvHighQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMStreamTypeDelegate != null) {
                    mRPMStreamTypeDelegate.st_onClickStreamTypeBtn(0);
                }
            }
        });

    }

    @Override
    protected Animator onCreateShowAnimator() {
        // Reads the field at show time, so setHor after construction changes the animation but not
        // the layout. Portrait slides the panel up over 300 ms from 0.75 of its height; landscape
        // gets no custom animator.
        if (isHor) {
            return null;
        } else {
            ObjectAnimator animator =
                    ObjectAnimator.ofFloat(getDisplayAnimateView(), View.TRANSLATION_Y, getHeight() * 0.75f, 0f);
            animator.setDuration(300);
            return animator;
        }
    }

    public interface RPMStreamTypeDelegate {

        void st_onClickStreamTypeBtn(int tag);
    }

}
