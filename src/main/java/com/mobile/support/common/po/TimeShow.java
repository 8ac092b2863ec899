/*
 * Captures the local date and time once, when the object is built. All fields are final, so an
 * instance never changes; create a new one to get a fresh time.
 */
package com.mobile.support.common.po;

import java.util.Calendar;

/**
 * 创建时的本地时间，按字段取出；月份从 0 开始（与 {@link Calendar#MONTH} 相同）
 */
public class TimeShow {

    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;
    private final int second;
    private final int milliSecond;

    /**
     * Reads every field from the same Calendar snapshot, so the parts are consistent. Separate
     * clock reads could straddle a second or midnight boundary.
     */
    public TimeShow() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        milliSecond = calendar.get(Calendar.MILLISECOND);
    }

    public int getYear() {
        return year;
    }

    /**
     * Month is zero-based: March returns 2, so add 1 before showing it.
     */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public int getMilliSecond() {
        return milliSecond;
    }
}
