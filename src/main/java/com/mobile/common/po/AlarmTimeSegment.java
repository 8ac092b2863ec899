/*
 * Write-only time window: a day list plus separate start and stop hour, minute and second fields,
 * each stored as given.
 */
package com.mobile.common.po;

public class AlarmTimeSegment {
    private int[] day_list;
    private int start_hour;
    private int start_minute;
    private int start_second;
    private int stop_hour;
    private int stop_minute;
    private int stop_second;

    /**
     * Stores the caller's array by reference, not a copy.
     */
    public void setDay_list(int[] day_list) {
        this.day_list = day_list;
    }

    /**
     * No check ties start to stop or limits the ranges, so every value, including a stop before
     * the start, is kept exactly as passed.
     */
    public void setStart_hour(int start_hour) {
        this.start_hour = start_hour;
    }

    public void setStart_minute(int start_minute) {
        this.start_minute = start_minute;
    }

    public void setStart_second(int start_second) {
        this.start_second = start_second;
    }

    public void setStop_hour(int stop_hour) {
        this.stop_hour = stop_hour;
    }

    public void setStop_minute(int stop_minute) {
        this.stop_minute = stop_minute;
    }

    public void setStop_second(int stop_second) {
        this.stop_second = stop_second;
    }
}
