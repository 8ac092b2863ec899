/*
 * Write-only year, month and day-list array; the array is stored by reference, not copied.
 */
package com.mobile.common.po;

public class RecordDaysInfo {
    private int[] dayList;
    private int month;
    private int year;

    public void setDayList(int[] dayList) {
        this.dayList = dayList;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
