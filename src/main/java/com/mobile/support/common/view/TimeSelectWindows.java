/*
 * Shows a popup with start and end time labels over one shared time selector. The editingStart
 * flag decides which label the selector edits: tapping a label switches it, each selector change
 * is stored in the matching field, and refreshViews redraws both labels and loads the edited value
 * back into the selector. Confirm passes the stored strings to the delegate and dismisses the
 * popup; any type other than TYPE_SINGLE is treated as a range.
 */
package com.mobile.support.common.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.mobile.support.common.R;
import com.mobile.support.common.alarm.popWindow.AlarmTimeWidows;
import com.mobile.support.common.util.CommonUtil;
import com.mobile.support.common.widget.timeselector.CustomTimeSelector;

import java.util.Calendar;

/**
 * 时间选择弹窗：类型 {@link #TYPE_SINGLE} 选一个时间，类型 {@link #TYPE_RANGE} 选开始和结束时间。
 * 确定时把 "yyyy-MM-dd HH:mm" 格式的时间交给 delegate，是否合理由 delegate 判断
 */
public class TimeSelectWindows extends PartShadowPopupView implements View.OnClickListener {

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_RANGE = 2;

    public interface TimeSelectWindowsDelegate {
        /**
         * 选定一个时间（类型 1）
         */
        void onClickFilterConfirm(String time);

        /**
         * 选定时间段（类型 2）
         */
        void onClickFilterConfirm(String startTime, String endTime);
    }

    private final int type;
    private TimeSelectWindowsDelegate delegate;
    private TextView startTimeTxt;
    private TextView endTimeTxt;
    private CustomTimeSelector timeSelector;
    private boolean editingStart = true;
    private String startTime;
    private String endTime;

    public TimeSelectWindows(Context context, int type) {
        super(context);
        this.type = type;
        // The fields get their default values here, before onCreate inflates the views, so the
        // labels have text when first shown.
        resetTime();
    }

    public void setDelegate(TimeSelectWindowsDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.common_alarm_time_windows;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        startTimeTxt = (TextView) findViewById(R.id.alarm_time_start_txt);
        endTimeTxt = (TextView) findViewById(R.id.alarm_time_end_txt);
        timeSelector = (CustomTimeSelector) findViewById(R.id.alarm_time_selector);
        // In single mode the end label is hidden, so it cannot be tapped and editingStart stays
        // true.
        if (type == TYPE_SINGLE) {
            endTimeTxt.setVisibility(GONE);
            findViewById(R.id.alarm_time_range_divider).setVisibility(GONE);
        }
        startTimeTxt.setOnClickListener(this);
        endTimeTxt.setOnClickListener(this);
        findViewById(R.id.alarm_time_reset).setOnClickListener(this);
        findViewById(R.id.alarm_time_confirm).setOnClickListener(this);
        timeSelector.setOnTimeChangedListener(new CustomTimeSelector.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(String time) {
                if (editingStart) {
                    startTime = time;
                } else {
                    endTime = time;
                }
                refreshViews();
            }
        });
        refreshViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.alarm_time_start_txt) {
            editingStart = true;
            refreshViews();
        } else if (id == R.id.alarm_time_end_txt) {
            editingStart = false;
            refreshViews();
        } else if (id == R.id.alarm_time_reset) {
            resetTime();
            editingStart = true;
            refreshViews();
        } else if (id == R.id.alarm_time_confirm && delegate != null) {
            if (type == TYPE_SINGLE) {
                delegate.onClickFilterConfirm(startTime);
            } else {
                delegate.onClickFilterConfirm(startTime, endTime);
            }
            dismiss();
        }
    }

    /**
     * 默认：今天 00:00 到 23:59
     */
    private void resetTime() {
        // Only the hour and minute are set and the date stays today's, so the range runs from
        // today 00:00 to today 23:59. Seconds and milliseconds keep their current values, and the
        // shared format decides whether they are shown.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        startTime = CommonUtil.timeToString(c.getTimeInMillis(), AlarmTimeWidows.TIME_FORMAT);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        endTime = CommonUtil.timeToString(c.getTimeInMillis(), AlarmTimeWidows.TIME_FORMAT);
    }

    private void refreshViews() {
        // Does nothing until onCreate has bound the views.
        if (timeSelector == null) {
            return;
        }
        startTimeTxt.setText(startTime);
        endTimeTxt.setText(endTime);
        startTimeTxt.setSelected(editingStart);
        endTimeTxt.setSelected(!editingStart);
        // Loading the edited value keeps the selector in step when the user switches between start
        // and end.
        timeSelector.show(editingStart ? startTime : endTime);
    }
}
