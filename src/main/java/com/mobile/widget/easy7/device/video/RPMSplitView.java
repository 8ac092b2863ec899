/*
 * Pops up a screen-split picker with four image buttons and reports the chosen pane count (1, 4, 9
 * or 16) to an RPMSplitDelegate. The constructor picks the layout once from isHor, but isHor is
 * read again each time the show animator is built. setScreenBtnState highlights one button from a
 * separate index of 1 to 4. It works only after onViewCreated has bound the image views.
 */
package com.mobile.widget.easy7.device.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import razerdp.basepopup.BasePopupWindow;

public class RPMSplitView extends BasePopupWindow {
    RPMSplitDelegate mRPMSplitDelegate;
    private ImageView mIvOneScreen;
    private ImageView mIvFourScreen;
    private ImageView mIvNineScreen;
    private ImageView mIvSixtyScreen;
    private boolean isHor;

    public boolean isHor() {
        return isHor;
    }

    public void setHor(boolean hor) {
        isHor = hor;
    }

    public RPMSplitDelegate getRPMTalkViewDelegate() {
        return mRPMSplitDelegate;
    }

    public void setRPMTalkViewDelegate(RPMSplitDelegate rpmSplitDelegate) {
        this.mRPMSplitDelegate = rpmSplitDelegate;
    }

    public RPMSplitView(Context context, boolean isHor) {
        super(context);
        this.isHor = isHor;
        setContentView(isHor ? R.layout.rm_hor_view_screens : R.layout.rm_view_screens);
    }

    public RPMSplitView(Context context, int width, int height, boolean isHor) {
        super(context, width, height);
        this.isHor = isHor;
        setContentView(isHor ? R.layout.rm_hor_view_screens : R.layout.rm_view_screens);
    }


    @Override
    public void onViewCreated(View v) {
        // With a null view the image fields stay null, so no button gets a listener.
        if (v == null) {
            BCLLog.e("onViewCreated:v == null");
            return;
        }
        setBackgroundColor(Color.TRANSPARENT);
        mIvOneScreen = v.findViewById(R.id.iv_one_screen);
        mIvFourScreen = v.findViewById(R.id.iv_four_screen);
        mIvNineScreen = v.findViewById(R.id.iv_nine_screen);
        mIvSixtyScreen = v.findViewById(R.id.iv_sixty_screen);

        // Each button passes its pane count directly, not the 1 to 4 index that setScreenBtnState
        // takes; a click is dropped while no delegate is set.
        mIvOneScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMSplitDelegate != null) {
                    mRPMSplitDelegate.sv_onClickSplitBtn(1);
                }
            }
        });
        mIvFourScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMSplitDelegate != null) {
                    mRPMSplitDelegate.sv_onClickSplitBtn(4);
                }
            }
        });
        mIvNineScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMSplitDelegate != null) {
                    mRPMSplitDelegate.sv_onClickSplitBtn(9);
                }
            }
        });
        mIvSixtyScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMSplitDelegate != null) {
                    mRPMSplitDelegate.sv_onClickSplitBtn(16);
                }
            }
        });
    }

    @Override
    protected Animator onCreateShowAnimator() {
        // Landscape gets no custom animator. In portrait the panel slides up over 300 ms from 0.75
        // of its height to its resting place; for example, a popup 400 px tall starts 300 px
        // lower.
        if (isHor()) {
            return null;
        } else {
            ObjectAnimator animator =
                    ObjectAnimator.ofFloat(getDisplayAnimateView(), View.TRANSLATION_Y, getHeight() * 0.75f, 0f);
            animator.setDuration(300);
            return animator;
        }
    }

    private int selected;

    /**
     * Clears every tint first, so at most one button ends up green. Tags 1 to 4 map in order to
     * the 1, 4, 9 and 16 pane buttons, and any other tag leaves all four untinted. Calling this
     * before onViewCreated fails, because the image fields are still null.
     */
    public void setScreenBtnState(int tag) {
        mIvOneScreen.clearColorFilter();
        mIvFourScreen.clearColorFilter();
        mIvNineScreen.clearColorFilter();
        mIvSixtyScreen.clearColorFilter();
        if (tag == 1) {
            mIvOneScreen.setColorFilter(getContext().getResources().getColor(R.color.rm_talking_green));
        } else if (tag == 2) {
            mIvFourScreen.setColorFilter(getContext().getResources().getColor(R.color.rm_talking_green));
        } else if (tag == 3) {
            mIvNineScreen.setColorFilter(getContext().getResources().getColor(R.color.rm_talking_green));
        } else if (tag == 4) {
            mIvSixtyScreen.setColorFilter(getContext().getResources().getColor(R.color.rm_talking_green));
        }
    }


    public interface RPMSplitDelegate {
        /**
         * 分屏点击选择后的回调
         *
         * @param count 1，4,9,16
         */
        void sv_onClickSplitBtn(int count);
    }

}
