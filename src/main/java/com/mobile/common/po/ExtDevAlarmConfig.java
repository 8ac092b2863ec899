/*
 * Write-only alarm settings that combine enable flags, an alarm type, temp_up, a list of LinkInfo
 * entries and an AlarmTimeSegment window.
 */
package com.mobile.common.po;

import java.util.List;

public class ExtDevAlarmConfig {
    private int alarm_enable;
    private int alarm_type;
    private int disarm_enable;
    private List<LinkInfo> info;
    private int temp_up;
    private AlarmTimeSegment time_seg;

    public void setAlarm_enable(int alarm_enable) {
        this.alarm_enable = alarm_enable;
    }

    public void setAlarm_type(int alarm_type) {
        this.alarm_type = alarm_type;
    }

    public void setDisarm_enable(int disarm_enable) {
        this.disarm_enable = disarm_enable;
    }

    /**
     * Keeps the caller's list object itself, so later additions or removals on it show here.
     */
    public void setInfo(List<LinkInfo> info) {
        this.info = info;
    }

    public void setTemp_up(int temp_up) {
        this.temp_up = temp_up;
    }

    public void setTime_seg(AlarmTimeSegment time_seg) {
        this.time_seg = time_seg;
    }
}
