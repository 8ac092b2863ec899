/*
 * Builds a vertical playback menu bar with sound, full-screen, split-screen and stream buttons,
 * and reports their clicks to an RPMVerMenuDelegate. initWithFrame inflates the layout and wires
 * the listeners; every constructor calls it. The sound and full-screen clicks flip local flags and
 * pass the new value on. The split and stream clicks pass the current selection instead. The
 * setter methods let the owner change icons, text and enabled state without raising callbacks.
 */
package com.mobile.widget.easy7.device.remoteplay.vermenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.remoteplay.common.PressEffectImageView;
import com.mobile.widget.easy7.device.remoteplay.common.PressEffectTextView;

public class RemotePlayVerMenu extends LinearLayout {

    /**
     * Flipped only by sound-button clicks; setSoundBtnState changes the icon but never this flag,
     * so the two can disagree.
     */
    boolean playSound = true;
    boolean fullScreen = false;

    private PressEffectImageView mIvScreens;
    private PressEffectImageView mIvPlay;
    private PressEffectTextView mTvStream;
    private PressEffectImageView mIvFullScreen;

    private RPMVerMenuDelegate mRPMVerMenuDelegate;

    private int selectedStremType;
    /**
     * Screen count reported by split clicks; it starts at 4 and setSplitBtnState overwrites it.
     */
    private int selectedScreen = 4;

    public ImageView getIvScreens() {
        return mIvScreens;
    }

    public TextView getTvStream() {
        return mTvStream;
    }

    public int getSelectedScreen() {
        return selectedScreen;
    }

    public void setSelectedScreen(int selectedScreen) {
        this.selectedScreen = selectedScreen;
    }

    /**
     * Derives the type from the label text rather than the stored field: the super-definition
     * string gives 0 and any other text gives 1. For example, a label showing middle definition
     * returns 1. The result is also written back into selectedStremType.
     */
    public int getSelectedStreanType() {
        if (mTvStream.getText().equals(StringUtils.getString(R.string.device_videoplay_superdefinition))) {
            selectedStremType = 0;
        } else {
            selectedStremType = 1;
        }
        return selectedStremType;
    }

    public void setSelectedStreanType(int selectedStremType) {
        this.selectedStremType = selectedStremType;
    }

    public RemotePlayVerMenu(Context context) {
        super(context);
        initWithFrame(context);
    }

    public RemotePlayVerMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithFrame(context);
    }

    public RemotePlayVerMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithFrame(context);
    }

    public void initWithFrame(Context context) {
        // Inflating with this as the root attaches the layout to this LinearLayout, so the lookups
        // below find children of this view.
        View view = LayoutInflater.from(context).inflate(R.layout.easy7_remote_view_rpm_ver_menu, this);

        mIvPlay = view.findViewById(R.id.iv_play);
        mIvScreens = view.findViewById(R.id.iv_screens);
        mTvStream = view.findViewById(R.id.tv_stream);

        mIvFullScreen = view.findViewById(R.id.iv_full_screen);
        mIvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the delegate is checked, so clicks made while no delegate
                // is set still change the state reported later.
                playSound = !playSound;
                if (mRPMVerMenuDelegate != null) mRPMVerMenuDelegate.vm_onClickSoundBtn(playSound);
            }
        });

        mIvFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen = !fullScreen;
                if (mRPMVerMenuDelegate != null) mRPMVerMenuDelegate.vm_onClickFullScreenBtn(fullScreen);
                mIvFullScreen.setImageResource(R.mipmap.rm_fullscreen);
            }
        });

        mIvScreens.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMVerMenuDelegate != null) mRPMVerMenuDelegate.vm_onClickSplitBtn(getSelectedScreen());
            }
        });

        mTvStream.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMVerMenuDelegate != null) mRPMVerMenuDelegate.vm_onClickStreamTypeBtn(getSelectedStreanType());
            }
        });
    }

    /**
     * Has the same effect as setSoundBtnEnable, but skips the call if the view has not been
     * inflated yet.
     */
    public void setBtnEnable(boolean enable) {
        if (mIvPlay != null) {
            mIvPlay.setEnabled(enable);
        }
    }

    public void setStreamTypeBtnEnable(boolean enable) { mTvStream.setEnabled(enable); }

    public void setSoundBtnEnable(boolean enable) { mIvPlay.setEnabled(enable); }

    /**
     * @param state 0 -> super definition / 1 -> middle definition
     */
    public void setStreamTypeBtnState(int state) {
        // Only 0 and 1 change the label; any other value leaves the current text, and the type
        // getSelectedStreanType reads from it.
        if (state == 1) {
            mTvStream.setText(R.string.device_videoplay_middledefinition);
        } else if (state == 0) {
            mTvStream.setText(R.string.device_videoplay_superdefinition);
        }
    }

    /**
     * @param state screen count
     */
    public void setSplitBtnState(int state) {
        // Only 1 and 4 have icons, but every value is stored. For example, 9 keeps the old icon
        // and later split clicks report 9.
        if (state == 1) {
            mIvScreens.setImageResource(R.mipmap.rm_single_screen);
        } else if (state == 4) {
            mIvScreens.setImageResource(R.mipmap.rm_four_screens);
        }
        selectedScreen = state;
    }

    public void setSplitBtnBtnEnable(boolean enable) {
        mIvScreens.setEnabled(enable);
    }

    public void setSoundBtnState(boolean openSound) {
        mIvPlay.setImageResource(openSound ? R.mipmap.pm_sound : R.mipmap.pm_no_sound);
    }

    public RPMVerMenuDelegate getRPMVerMenuDelegate() {
        return mRPMVerMenuDelegate;
    }

    public void setRPMVerMenuDelegate(RPMVerMenuDelegate RPMVerMenuDelegate) {
        mRPMVerMenuDelegate = RPMVerMenuDelegate;
    }
}
