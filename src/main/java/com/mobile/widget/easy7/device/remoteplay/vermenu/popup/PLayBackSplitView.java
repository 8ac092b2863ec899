/*
 * Lets the user switch playback between one and four screens in a popup that reports the chosen
 * screen count to an RPMSplitDelegate. The constructor picks a horizontal or vertical layout from
 * isHor. onViewCreated binds the two icons and their click handlers. setScreenBtnState tints the
 * icon of the current mode, and onCreateShowAnimator slides the vertical popup up when it appears.
 */
package com.mobile.widget.easy7.device.remoteplay.vermenu.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ColorUtils;
import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import razerdp.basepopup.BasePopupWindow;

public class PLayBackSplitView extends BasePopupWindow {
    RPMSplitDelegate mRPMSplitDelegate;
    private ImageView mIvOneScreen;
    private ImageView mIvFourScreen;
    private int selected;
    /**
     * Chooses the layout only at construction; setHor afterwards changes only whether the show
     * animation runs.
     */
    private boolean isHor;

    public RPMSplitDelegate getmRPMSplitDelegate() {
        return mRPMSplitDelegate;
    }

    public void setmRPMSplitDelegate(RPMSplitDelegate mRPMSplitDelegate) {
        this.mRPMSplitDelegate = mRPMSplitDelegate;
    }

    public boolean isHor() {
        return isHor;
    }

    public void setHor(boolean hor) {
        isHor = hor;
    }

    public PLayBackSplitView(Context context, boolean isHor) {
        super(context);
        this.isHor = isHor;
        setContentView(isHor ? R.layout.easy7_remote_hor_view_screens : R.layout.easy7_remote_view_screens);
    }

    public PLayBackSplitView(Context context, int w, int h, boolean isHor) {
        super(context, w, h);
        this.isHor = isHor;
        setContentView(isHor ? R.layout.easy7_remote_hor_view_screens : R.layout.easy7_remote_view_screens);
    }

    /**
     * Uses its own codes: 1 tints the one-screen icon and 2 tints the four-screen icon. Any other
     * value, including 4, leaves both untinted. Both filters are cleared first, so at most one
     * icon is ever highlighted. The icons must already be bound by onViewCreated.
     */
    public void setScreenBtnState(int state) {
        mIvOneScreen.clearColorFilter();
        mIvFourScreen.clearColorFilter();
        if (state == 1) {
            mIvOneScreen.setColorFilter(ColorUtils.getColor(R.color.rm_talking_green));
        } else if (state == 2) {
            mIvFourScreen.setColorFilter(ColorUtils.getColor(R.color.rm_talking_green));
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        if (contentView == null) {
            BCLLog.e("onViewCreated:view == null");
            return;
        }

        setBackgroundColor(0);
        mIvOneScreen = contentView.findViewById(R.id.iv_one_screen);
        mIvFourScreen = contentView.findViewById(R.id.iv_four_screen);

        mIvOneScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicks report screen counts (1 or 4), not the 1/2 codes that
                // setScreenBtnState takes.
                if (mRPMSplitDelegate != null) mRPMSplitDelegate.sv_onClickSplitBtn(1);
            }
        });

        mIvFourScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMSplitDelegate != null) mRPMSplitDelegate.sv_onClickSplitBtn(4);
            }
        });
    }

    @Override
    protected Animator onCreateShowAnimator() {
        // In horizontal mode it returns no animator, so no slide is built.
        if (isHor()) {
            return null;
        }
        // Starts three quarters of the popup height below the rest position and slides up to it.
        // For example, a 400px-tall popup starts 300px lower and moves up over 300 ms.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(getDisplayAnimateView(), View.TRANSLATION_Y, getHeight() * 0.75f, 0);
        animatorY.setDuration(300);
        return animatorY;
    }

    public interface RPMSplitDelegate {
        void sv_onClickSplitBtn(int screenNum);
    }
}
