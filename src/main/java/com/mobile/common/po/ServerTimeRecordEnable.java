/*
 * Record settings holding a storage time, a type and a TaskSchedule array; only the array can be
 * read back, and it is returned by reference.
 */
package com.mobile.common.po;

public class ServerTimeRecordEnable {
    private int storage_time;
    private TaskSchedule[] time_record;
    private int type;

    public void setStorage_time(int storage_time) {
        this.storage_time = storage_time;
    }

    public TaskSchedule[] getTime_record() {
        return time_record;
    }

    public void setTime_record(TaskSchedule[] time_record) {
        this.time_record = time_record;
    }

    public void setType(int type) {
        this.type = type;
    }
}
