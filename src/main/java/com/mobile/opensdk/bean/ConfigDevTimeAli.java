/*
 * Device time split into int fields for year, month, day, hour, minute and second, with a time
 * zone, an operation code and a type. Setters store values unchecked, so nothing here rejects a
 * month of 13 or a minute of 75.
 */
package com.mobile.opensdk.bean;

public class ConfigDevTimeAli {
    private int day;
    private int hour;
    private int min;
    private int mon;
    private int op;
    private int sec;
    private int timezone;
    private int type;
    private int year;

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMon(int mon) {
        this.mon = mon;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
