/*
 * One recording rule with an enable flag, a mode, and start and end times, each with a getter and
 * a setter that pass values through unchanged. The times are plain ints, and no check makes
 * start_time precede end_time.
 */
package com.mobile.common.po;

public class RecRule {
    private int enable;
    private int end_time;
    private int mode;
    private int start_time;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }
}
