/*
 * Gregorian date helpers for a month view: leap-year test, number of days in a month, and the
 * weekday of a month's first day.
 */
package com.mobile.support.common.widget.timeselector;

import java.util.Calendar;

/**
 * 模块名: SpecialCalendar
 */

public class SpecialCalendar {

    private int daysOfMonth = 0;

    /**
     * 判断是否时闰年
     */
    public boolean isLeapYear(int year) {
        // The first branch holds only for years divisible by 400. For example, 2000 gives true,
        // 1900 gives false, and 2024 gives true through the second branch.
        if (year % 100 == 0 && year % 400 == 0) {
            return true;
        } else if (year % 100 != 0 && year % 4 == 0) {
            return true;
        }
        return false;
    }

    /**
     * 取得月天数
     */
    public int getDaysOfMonth(boolean leapyear, int month) {
        // The result is stored in a field. A month outside 1–12 matches no case and returns the
        // previous result, or 0 on first use.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:

                daysOfMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysOfMonth = 30;
                break;
            case 2:
                if (leapyear) {
                    daysOfMonth = 29;
                } else {
                    daysOfMonth = 28;
                }
        }
        return daysOfMonth;
    }

    /**
     * 取得哪一天是星期几
     */
    private int dayOfWeek = 0;

    /**
     * Months are 1-based here; the call below converts to Calendar's 0-based months. DAY_OF_WEEK
     * runs from 1 for Sunday, so the result is 0 for Sunday through 6 for Saturday.
     */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();// 获得一个日历
        cal.set(year, month - 1, 1);// 设置年份为year，月份为month，日期为1，也就是把日历调整到year年month月1日
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;// 这里的cal.get()会获取year年month月1日是星期几,设置给 dayOfWeek ;
        return dayOfWeek;
    }
}
