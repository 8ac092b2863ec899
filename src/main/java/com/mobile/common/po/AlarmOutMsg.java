/*
 * Getter and setter pair for one alarm output's port channel and state; values go in and come out
 * unchanged, with no range checks.
 */
package com.mobile.common.po;

public class AlarmOutMsg {
    private int alarmPortChn;
    private int stat;

    public int getAlarmPortChn() {
        return alarmPortChn;
    }

    public void setAlarmPortChn(int alarmPortChn) {
        this.alarmPortChn = alarmPortChn;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
