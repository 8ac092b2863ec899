/*
 * Shows a month calendar in a popup and forwards every calendar call to the RemotePlayCalendar
 * found in its content view. The constructor picks a horizontal or vertical layout from isHor.
 * onViewCreated then looks up the calendar by R.id.calendar. Every other public method passes its
 * arguments straight to that calendar, so none of them may be called before onViewCreated has run
 * with a non-null view.
 */
package com.mobile.widget.easy7.device.remoteplay.vermenu;

import android.content.Context;
import android.view.View;

import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CalendarWindow extends BasePopupWindow {
    /**
     * Stays null until onViewCreated finds the calendar view, and stays null if the view it
     * receives is null.
     */
    private RemotePlayCalendar mPbmCalendar;
    private boolean isHor;

    public CalendarWindow(Context context, boolean isHor) {
        super(context);
        this.isHor = isHor;
        setContentView(isHor ? R.layout.easy7_remote_hor_calendar_window : R.layout.easy7_remote_calendar_window);
    }

    public CalendarWindow(Context context, int w, int h, boolean isHor) {
        super(context, w, h);
        this.isHor = isHor;
        setContentView(isHor ? R.layout.easy7_remote_hor_calendar_window : R.layout.easy7_remote_calendar_window);
    }

    @Override
    public void onViewCreated(View contentView) {
        // Returning here leaves mPbmCalendar null, so any later forwarding call would throw
        // NullPointerException.
        if (contentView == null) {
            BCLLog.e("onViewCreated:view == null");
            return;
        }

        setBackground(0);
        mPbmCalendar = (RemotePlayCalendar) contentView.findViewById(R.id.calendar);
    }

    public void setMonth(String monthDay) {
        mPbmCalendar.setMonth(monthDay);
    }

    public void setSelectedDay(Calendar calendar) {
        mPbmCalendar.setSelectedDay(calendar);
    }

    public void monthChange(int mount) {
        mPbmCalendar.monthChange(mount);
    }

    public void setSelectedDayByRecord(List<Integer> records, boolean isFirstCallRecordDate) {
        mPbmCalendar.setSelectedDayByRecord(records, isFirstCallRecordDate);
    }

    public void setDelegate(RemotePlayCalendar.onCalendarClickListener delegate) {
        mPbmCalendar.setCustomCalendarClickListener(delegate);
    }

    /**
     * Returns the month the calendar reports, not a value kept in this popup.
     */
    public Date getCurrentMonth() {
        return mPbmCalendar.getMonth();
    }
}
