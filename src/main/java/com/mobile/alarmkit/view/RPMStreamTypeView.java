/*
 * Popup that offers two stream choices and reports the one the user taps to a delegate. The
 * constructor picks a landscape or portrait layout from isHor. onViewCreated binds the two text
 * views and their click handlers, and setColorText highlights whichever label matches a given
 * name. The show animation slides the portrait popup up from below, while the landscape popup gets
 * none from this class.
 */
package com.mobile.alarmkit.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mobile.alarmkit.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import razerdp.basepopup.BasePopupWindow;

public class RPMStreamTypeView extends BasePopupWindow {
    public RPMStreamTypeDelegate getRPMStreamTypeDelegate() {
        return mRPMStreamTypeDelegate;
    }

    public void setRPMStreamTypeDelegate(RPMStreamTypeDelegate mRPMStreamTypeDelegate) {
        this.mRPMStreamTypeDelegate = mRPMStreamTypeDelegate;
    }

    /**
     * Receives stream choices; clicks are ignored while it is null.
     */
    private RPMStreamTypeDelegate mRPMStreamTypeDelegate;


    private TextView mTvSaveStream, mTvHighQuality;
    private Context context;

    /**
     * Selects the landscape layout and turns off the show animation. setHor after construction
     * changes only the animation, since the layout is chosen in the constructor.
     */
    private boolean isHor;

    public boolean isHor() {
        return isHor;
    }

    public void setHor(boolean hor) {
        isHor = hor;
    }

    public RPMStreamTypeView(Context context) {
        super(context);
        this.context = context;
        // isHor has not been set at this point, so this constructor always uses the portrait
        // layout.
        setContentView(isHor ? R.layout.rm_hor_view_stream : R.layout.rm_view_stream);
    }

    public RPMStreamTypeView(Context context,boolean isHor) {
        super(context);
        this.isHor = isHor;
        this.context = context;
        setContentView(isHor ? R.layout.rm_hor_view_stream : R.layout.rm_view_stream);
    }

    public RPMStreamTypeView(Context context, int width, int height,boolean isHor) {
        super(context, width, height);
        this.isHor = isHor;
        this.context = context;
        setContentView(isHor ? R.layout.rm_hor_view_stream : R.layout.rm_view_stream);
    }

    /**
     * Resets both labels to gray, then marks in green each label whose text equals the given name;
     * a name matching neither label leaves both gray. It uses the text views bound in
     * onViewCreated, so it needs that step to have run.
     */
    public void setColorText(String mainStreamType) {
        mTvSaveStream.setTextColor(context.getResources().getColor(R.color.rm_common_text_gray));
        mTvHighQuality.setTextColor(context.getResources().getColor(R.color.rm_common_text_gray));
        if (mTvSaveStream.getText().equals(mainStreamType)) {
            mTvSaveStream.setTextColor(context.getResources().getColor(R.color.rm_talking_green));
        }
        if ((mTvHighQuality.getText().equals(mainStreamType))) {
            mTvHighQuality.setTextColor(context.getResources().getColor(R.color.rm_talking_green));
        }


    }

    @Override
    public void onViewCreated(View contentView) {
        // Without a content view nothing is bound and the click handlers are never set.
        if (contentView == null) {
            BCLLog.e("onViewCreated:view == null");
            return;
        }
        setBlurBackgroundEnable(false);
        setBackgroundColor(Color.TRANSPARENT);

        mTvSaveStream = (TextView) contentView.findViewById(R.id.tv_save_stream);
        mTvHighQuality = (TextView) contentView.findViewById(R.id.tv_high_quality);


        mTvSaveStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMStreamTypeDelegate != null) {
                    // The save stream label reports 1 and the high quality label reports 0,
                    // matching the codes documented on RPMStreamTypeDelegate.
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
        if (isHor){
            return null;
        }else {
            // Slides from 75 percent of the popup height below its resting place up to 0 over 300
            // ms; a 400-pixel popup starts 300 pixels down.
            return ObjectAnimator.ofFloat(getDisplayAnimateView(),View.TRANSLATION_Y, getHeight()*0.75f, 0)
                    .setDuration(300);
        }
    }

    public interface RPMStreamTypeDelegate {
        /**
         * 选择流量模式事件
         *
         * @param streamType 0：高清模式，1：省流模式
         */
        void st_onClickStreamTypeBtn(int streamType);
    }
}
