/*
 * Five NumberPicker columns for year, month, day, hour and minute edit one Calendar kept between a
 * start and an end time. Every change, whether from code or from a wheel, follows the same order:
 * set selectedCalender, clamp it into the range, then let refreshPickers rebuild each column's
 * range from the clamped value. A column's range is narrowed only while every larger unit equals
 * the start or the end, so the wheels cannot offer a time outside the range.
 */
package com.mobile.support.common.widget.timeselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dranonix.bclloglibrary.core.BCLLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 年、月、日、时、分五列滚轮组成的时间选择控件，时间格式为 "yyyy-MM-dd HH:mm"。
 * 可选范围由 {@link #setSelecterTime(String, String)} 设定，当前选中的时间在 {@link #selectedCalender}
 */
public class CustomTimeSelector extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * parse also uses the length of this pattern to cut longer input.
     */
    public static final String FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * 当前选中的时间（秒为 0）
     */
    public Calendar selectedCalender = Calendar.getInstance();

    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private final SpecialCalendar specialCalendar = new SpecialCalendar();

    /**
     * 用户滚动滚轮改变时间时的回调
     */
    public interface OnTimeChangedListener {
        void onTimeChanged(String time);
    }

    private OnTimeChangedListener onTimeChangedListener;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public CustomTimeSelector(Context context) {
        this(context, null);
    }

    public CustomTimeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The year column gets weight 1.4 against 1 for the others, so it is wider than the other
        // columns.
        yearPicker = addPicker(context, 1.4f);
        monthPicker = addPicker(context, 1f);
        dayPicker = addPicker(context, 1f);
        hourPicker = addPicker(context, 1f);
        minutePicker = addPicker(context, 1f);
        // The default range runs from the first minute of 1970 to ten years after now, until
        // setSelecterTime replaces it.
        startCalendar.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
        endCalendar.set(Calendar.YEAR, endCalendar.get(Calendar.YEAR) + 10);
        selectedCalender.set(Calendar.SECOND, 0);
        selectedCalender.set(Calendar.MILLISECOND, 0);
        refreshPickers();
    }

    private NumberPicker addPicker(Context context, float weight) {
        NumberPicker picker = new NumberPicker(context);
        // Blocks the picker's text field from taking focus, so values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    /**
     * 设定可选范围，格式 "yyyy-MM-dd HH:mm"；当前选中的时间被限制在范围内
     */
    public void setSelecterTime(String startTime, String endTime) {
        Calendar start = parse(startTime);
        Calendar end = parse(endTime);
        // Unparseable strings, or a start after the end, are logged and leave both the range and
        // the selection unchanged.
        if (start == null || end == null || start.after(end)) {
            BCLLog.e("setSelecterTime: " + startTime + " - " + endTime);
            return;
        }
        startCalendar.setTimeInMillis(start.getTimeInMillis());
        endCalendar.setTimeInMillis(end.getTimeInMillis());
        // Clamping before the refresh keeps the wheels from showing a time outside the new range.
        clampSelected();
        refreshPickers();
    }

    /**
     * 选中指定时间（格式 "yyyy-MM-dd HH:mm"，超出范围时取最近的边界）
     */
    public void show(String time) {
        Calendar calendar = parse(time);
        if (calendar == null) {
            BCLLog.e("show: " + time);
            return;
        }
        selectedCalender.setTimeInMillis(calendar.getTimeInMillis());
        clampSelected();
        refreshPickers();
    }

    /**
     * 当前选中的时间，格式 "yyyy-MM-dd HH:mm"
     */
    public String getSelectedTime() {
        // Locale.US keeps Western digits whatever the device locale is.
        return new SimpleDateFormat(FORMAT, Locale.US).format(selectedCalender.getTime());
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.onTimeChangedListener = listener;
    }

    /**
     * 停止滚轮的惯性滚动，关闭界面前调用
     */
    public void cancelTimer() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
            getChildAt(i).clearFocus();
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // All five columns are read, not just the changed one, so the whole selection is rebuilt
        // from the wheels.
        int year = yearPicker.getValue();
        int month = monthPicker.getValue() - 1;
        int maxDay = specialCalendar.getDaysOfMonth(specialCalendar.isLeapYear(year), month + 1);
        // The day is capped at the chosen month's length; otherwise day 31 set into a 30-day month
        // would roll the lenient Calendar into the first day of the next month.
        int day = Math.min(dayPicker.getValue(), maxDay);
        selectedCalender.set(year, month, day, hourPicker.getValue(), minutePicker.getValue(), 0);
        selectedCalender.set(Calendar.MILLISECOND, 0);
        clampSelected();
        // Setting wheel values from code does not call this listener, so the refresh does not
        // recurse.
        refreshPickers();
        if (onTimeChangedListener != null) {
            // The listener gets the time after clamping, which can differ from the values the
            // wheels were moved to.
            onTimeChangedListener.onTimeChanged(getSelectedTime());
        }
    }

    private void clampSelected() {
        if (selectedCalender.before(startCalendar)) {
            selectedCalender.setTimeInMillis(startCalendar.getTimeInMillis());
        } else if (selectedCalender.after(endCalendar)) {
            selectedCalender.setTimeInMillis(endCalendar.getTimeInMillis());
        }
        // Seconds are zeroed after the clamp as well, because the default end carries the seconds
        // of construction time.
        selectedCalender.set(Calendar.SECOND, 0);
        selectedCalender.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 按选中的时间和范围重新设定每一列的取值范围
     */
    private void refreshPickers() {
        int year = selectedCalender.get(Calendar.YEAR);
        int month = selectedCalender.get(Calendar.MONTH) + 1;
        int day = selectedCalender.get(Calendar.DAY_OF_MONTH);
        int hour = selectedCalender.get(Calendar.HOUR_OF_DAY);
        int minute = selectedCalender.get(Calendar.MINUTE);

        // Each flag needs the one before it: the month is at the start only inside the start year,
        // the day only inside that month, and so on down to the hour.
        boolean atStartYear = year == startCalendar.get(Calendar.YEAR);
        boolean atEndYear = year == endCalendar.get(Calendar.YEAR);
        boolean atStartMonth = atStartYear && month == startCalendar.get(Calendar.MONTH) + 1;
        boolean atEndMonth = atEndYear && month == endCalendar.get(Calendar.MONTH) + 1;
        boolean atStartDay = atStartMonth && day == startCalendar.get(Calendar.DAY_OF_MONTH);
        boolean atEndDay = atEndMonth && day == endCalendar.get(Calendar.DAY_OF_MONTH);
        boolean atStartHour = atStartDay && hour == startCalendar.get(Calendar.HOUR_OF_DAY);
        boolean atEndHour = atEndDay && hour == endCalendar.get(Calendar.HOUR_OF_DAY);

        setRange(yearPicker, startCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.YEAR), year);
        // Example: with the start in month 3, a selection in the start year offers months 3 to 12,
        // and any other year offers 1 to 12.
        setRange(monthPicker, atStartYear ? startCalendar.get(Calendar.MONTH) + 1 : 1,
                atEndYear ? endCalendar.get(Calendar.MONTH) + 1 : 12, month);
        // The day column ends at the selected month's length unless the end bound's day applies.
        int daysOfMonth = specialCalendar.getDaysOfMonth(specialCalendar.isLeapYear(year), month);
        setRange(dayPicker, atStartMonth ? startCalendar.get(Calendar.DAY_OF_MONTH) : 1,
                atEndMonth ? endCalendar.get(Calendar.DAY_OF_MONTH) : daysOfMonth, day);
        setRange(hourPicker, atStartDay ? startCalendar.get(Calendar.HOUR_OF_DAY) : 0,
                atEndDay ? endCalendar.get(Calendar.HOUR_OF_DAY) : 23, hour);
        setRange(minutePicker, atStartHour ? startCalendar.get(Calendar.MINUTE) : 0,
                atEndHour ? endCalendar.get(Calendar.MINUTE) : 59, minute);
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        // Old labels are cleared before the range changes, so they never have to match the new min
        // and max.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        String[] labels = new String[max - min + 1];
        for (int i = min; i <= max; i++) {
            // Values below 10 get a leading zero, so 5 shows as 05.
            labels[i - min] = i < 10 ? "0" + i : String.valueOf(i);
        }
        picker.setDisplayedValues(labels);
        // The value is clamped into the new range before it is set.
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(false);
    }

    private static Calendar parse(String time) {
        // Null or too-short input returns null; longer input keeps only its first 16 characters,
        // so trailing seconds are ignored.
        if (time == null || time.length() < FORMAT.length()) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT, Locale.US);
        // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
        // over.
        sdf.setLenient(false);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(time.substring(0, FORMAT.length())));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
