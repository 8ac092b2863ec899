/*
 * Shows a pop-up panel for choosing a start and an end time, prefilled with today's range from
 * 00:00 to 23:59 and selectable back to 1970-01-01 00:00. The constructor inflates the layout,
 * fills both selectors and builds the PopupWindow, so the panel is ready before showPopubWindow is
 * called. The confirm button reads both selectors, adds seconds, checks that start is earlier than
 * end, and passes the strings to the delegate before closing. The reset button restores the
 * default range. Every dismissal, including the one after confirming, also notifies the delegate.
 */
package com.mobile.support.common.widget.timeselector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.support.common.R;
import com.mobile.support.common.util.CommonUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.support.common.util.T;

import java.util.Calendar;

/**
 * 模块名: MdlgSelectTimeView
 *
 */

public class MdlgSelectTimeView implements OnClickListener {
    private TextView alarmTimeReset;
    private TextView alarmTimeSure;
    private CustomTimeSelector startTimeSelector;
    private CustomTimeSelector endTimeSelecter;
    private RelativeLayout selectTimeRl;
    private Context context;
    private String strStartTime;
    private String strEndTime;
    private MdlgSelectTtimeViewDelegate delegate;
    private PopupWindow selectTimePopupwindow;
    private int styleId;

    public MdlgSelectTimeView(Context context, int styleId) {
        this.context = context;
        this.styleId = styleId;
        initViews();
    }

    private void initViews() {
        selectTimeRl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dlg_select_time_view, null);
        alarmTimeReset = (TextView) selectTimeRl.findViewById(R.id.txt_select_time_reset);
        alarmTimeSure = (TextView) selectTimeRl.findViewById(R.id.txt_select_time_ok);
        startTimeSelector = (CustomTimeSelector) selectTimeRl.findViewById(R.id.timeselecter_start_time);
        endTimeSelecter = (CustomTimeSelector) selectTimeRl.findViewById(R.id.timeselecter_end_time);
        initTimeSlot();
        alarmTimeReset.setOnClickListener(this);
        alarmTimeSure.setOnClickListener(this);
        // The window is not focusable and is touchable outside. With a non-null transparent
        // background, a tap outside dismisses it.
        selectTimePopupwindow = new PopupWindow(selectTimeRl);
        selectTimePopupwindow.setFocusable(false);
        selectTimePopupwindow.setOutsideTouchable(true);
        selectTimePopupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        selectTimePopupwindow.setAnimationStyle(styleId);
        selectTimePopupwindow.setWidth(ScreenUtils.getScreenWidth(context));
        // Height is three quarters of the screen. For example, a 1920 px tall screen gives 1920 *
        // 3 / 4 = 1440 px.
        selectTimePopupwindow.setHeight(ScreenUtils.getScreenHeight(context) * 3 / 4);

        selectTimePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (delegate != null) {
                    delegate.onClickTimeDissmiss();
                }
            }
        });
    }

    private void initTimeSlot() {
        // One Calendar is reused for both selectors. The end value is formatted while the clock is
        // still at 23:59:59, before the fields are moved back to midnight.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        // Both selectors share the same bounds, from the epoch start to the last minute of today,
        // so start and end cannot run past today.
        startTimeSelector.setSelecterTime("1970-01-01 00:00", CommonUtil.timeToString(c.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        endTimeSelecter.setSelecterTime("1970-01-01 00:00", CommonUtil.timeToString(c.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        endTimeSelecter.show(CommonUtil.timeToString(c.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        startTimeSelector.show(CommonUtil.timeToString(c.getTimeInMillis(), "yyyy-MM-dd HH:mm"));


    }

    public void hidePopupWindow() {
        if (selectTimePopupwindow != null) {
            selectTimePopupwindow.dismiss();
        }
    }

    public boolean isShowing() {
        if (selectTimePopupwindow == null) {
            return false;
        }
        return selectTimePopupwindow.isShowing();
    }

    public void setDelegate(MdlgSelectTtimeViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void showPopubWindow(View anchorView, int offset, String startTime, String endTime) {
        // The window is shown before the times are applied. If either time is null, the selectors
        // keep whatever they showed last, whether from the previous use or from the defaults.
        // Times are passed in "yyyy-MM-dd HH:mm" form.
        selectTimePopupwindow.showAsDropDown(anchorView, offset, 0);

        if (startTime == null || endTime == null) {
            return;
        }
        if (startTimeSelector == null || endTimeSelecter == null) {
            return;
        }
        startTimeSelector.show(startTime);
        endTimeSelecter.show(endTime);
    }

    public static interface MdlgSelectTtimeViewDelegate {
        public void onClickTimeSure(String startTime, String endTime);
        public void onClickTimeDissmiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_select_time_ok) {
            // Start seconds are fixed at :00 and end seconds at :59, so the end covers its whole
            // minute. With both selectors on 10:00, the start is "…10:00:00" and the end is
            // "…10:00:59". Start is earlier, so the same minute is accepted.
            strStartTime = CommonUtil.timeToString(startTimeSelector.selectedCalender.getTimeInMillis(), "yyyy-MM-dd HH:mm") + ":00";
            strEndTime = CommonUtil.timeToString(endTimeSelecter.selectedCalender.getTimeInMillis(), "yyyy-MM-dd HH:mm") + ":59";
            // When start is not earlier than end, a short message is shown and the window stays
            // open with the delegate uncalled.
            if (CommonUtil.calendarFromString(strStartTime).getTimeInMillis() >= CommonUtil.calendarFromString(strEndTime).getTimeInMillis()) {
                T.showShort(context, R.string.filemanage_time_error);
                return;
            }
            if (delegate != null) {
                delegate.onClickTimeSure(strStartTime, strEndTime);
            }
            hidePopupWindow();
        } else if (id == R.id.txt_select_time_reset) {
            // Reset only restores the default range. It does not notify the delegate or close the
            // window.
            initTimeSlot();
        }

    }

	/**
	 * Stops the timers held by both selectors. The owner calls this when the panel is no longer
	 * needed.
	 */
	public void cancelTimer() {
		if(startTimeSelector != null){
			startTimeSelector.cancelTimer();
		}
		if(endTimeSelecter != null){
			endTimeSelecter.cancelTimer();
		}
	}
}
