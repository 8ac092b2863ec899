package com.mobile.common.po;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * A device time as the SDK takes it: calendar fields, month counted from 1. Built empty or from
 * text "yyyy-MM-dd HH:mm:ss" (a date alone sets midnight); text that does not parse leaves the
 * fields at 0.
 */
public class Client_DVR_TIME implements Serializable {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;

    public Client_DVR_TIME() {
    }

    public Client_DVR_TIME(String time) {
        if (time == null) {
            return;
        }
        String[] parts = time.trim().split("[-: ]+");
        try {
            if (parts.length >= 3) {
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]);
                day = Integer.parseInt(parts[2]);
            }
            if (parts.length >= 6) {
                hour = Integer.parseInt(parts[3]);
                minute = Integer.parseInt(parts[4]);
                second = Integer.parseInt(parts[5]);
            }
        } catch (NumberFormatException e) {
            year = month = day = hour = minute = second = 0;
        }
    }

    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar;
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public String client_DVR_TIME_To_String() {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }

    /** The date and the time of day, separated by one space. */
    public String client_DVR_TIME_To_String1() {
        return client_DVR_TIME_To_String();
    }
}
