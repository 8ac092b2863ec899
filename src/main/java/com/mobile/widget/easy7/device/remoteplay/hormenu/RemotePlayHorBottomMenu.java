/*
 * Landscape bottom bar made of a date label, a seconds label and a CWTimeShaft time bar, inflated
 * from easy7_remote_hor_bottom_menu. Taps on the date are forwarded to a PBMHorBottomMenuDelegate.
 * File lists, play time and a time-bar delegate are handed straight to the CWTimeShaft, so the
 * host updates the timeline through this view's pass-through methods.
 */
package com.mobile.widget.easy7.device.remoteplay.hormenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mobile.common.vo.HardPlayFile;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.remoteplay.common.PressEffectTextView;
import com.mobile.widget.easy7.device.remoteplay.timeshaft.CWTimeShaft;

import java.util.Calendar;
import java.util.List;

/**
 * 横屏菜单：底部菜单
 */
public class RemotePlayHorBottomMenu extends FrameLayout {

    private PressEffectTextView mTvDate;
    private TextView mTvSeconds;
    private CWTimeShaft mTimeShaft;

    /**
     * Package-visible and possibly null; date taps are ignored until a delegate is set.
     */
    PBMHorBottomMenuDelegate mPBMHorBottomMenuDelegate;

    public PBMHorBottomMenuDelegate getPBMHorBottomMenuDelegate() {
        return mPBMHorBottomMenuDelegate;
    }

    public void setPBMHorBottomMenuDelegate(PBMHorBottomMenuDelegate mPBMHorBottomMenuDelegate) {
        this.mPBMHorBottomMenuDelegate = mPBMHorBottomMenuDelegate;
    }

    public RemotePlayHorBottomMenu(Context context) {
        super(context);

        initView(context);
    }

    public RemotePlayHorBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public RemotePlayHorBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children, so tv_date must exist
        // or setting its click listener fails.
        LayoutInflater.from(context).inflate(R.layout.easy7_remote_hor_bottom_menu, this);

        mTvDate = findViewById(R.id.tv_date);
        mTvSeconds = findViewById(R.id.tv_seconds);
        mTimeShaft = findViewById(R.id.time_shaft);

        mTvDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorBottomMenuDelegate != null) {
                    mPBMHorBottomMenuDelegate.hbm_onCalendarClick();
                }
            }
        });
    }

    /**
     * Only the date label is toggled; disabling it greys it through PressEffectTextView.setEnabled
     * and stops its clicks reaching the delegate.
     */
    public void setAllBtnsEnable(boolean enable) {
        mTvDate.setEnabled(enable);
    }

    /**
     * Passes the recordings and the day straight to the time bar, which does all the drawing.
     */
    public void refreshTimeShaft(List<HardPlayFile> fileList, Calendar calendar) {
        mTimeShaft.refreshTimeShaft(fileList, calendar);
    }

    public void updatePlayTime(Calendar newPlayTime) {
        mTimeShaft.updatePlayTime(newPlayTime);
    }

    public void setDateText(String text) {
        mTvDate.setText(text);
    }

    public void setTimeShaftDelegate(CWTimeShaft.TimeShaftViewDelegate delegate) {
        mTimeShaft.setDelegate(delegate);
    }

    public void setSecondsText(String text){
        mTvSeconds.setText(text);
    }

    /**
     * Callback for taps on the date label, invoked from its click listener.
     */
    public interface PBMHorBottomMenuDelegate {

        void hbm_onCalendarClick();
    }
}
