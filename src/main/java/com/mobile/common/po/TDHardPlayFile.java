/*
 * Write-only record of a recording's type and its start and stop times, held both as Calendar
 * objects and as strings.
 */
package com.mobile.common.po;

import java.io.Serializable;
import java.util.Calendar;

public class TDHardPlayFile implements Serializable {
    private Calendar calendarStartTime;
    private Calendar calendarStopTime;
    private int recordType;
    private String strStartTime;
    private String strStopTime;

    /**
     * Calendar is mutable and kept by reference, so later changes by the caller show here; nothing
     * keeps the Calendar and String forms in step.
     */
    public void setCalendarStartTime(Calendar calendarStartTime) {
        this.calendarStartTime = calendarStartTime;
    }

    public void setCalendarStopTime(Calendar calendarStopTime) {
        this.calendarStopTime = calendarStopTime;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setStrStartTime(String strStartTime) {
        this.strStartTime = strStartTime;
    }

    public void setStrStopTime(String strStopTime) {
        this.strStopTime = strStopTime;
    }
}
