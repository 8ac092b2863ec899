/*
 * Holds a channel array plus delay and pre-time settings; delay_time and pre_time can be read
 * back, while channal and pre_enable are write-only.
 */
package com.mobile.common.po;

public class AlarmRule {
    private int[] channal;
    private int delay_time;
    private int pre_enable;
    private int pre_time;

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to that array show
     * here.
     */
    public void setChannal(int[] channal) {
        this.channal = channal;
    }

    public int getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(int delay_time) {
        this.delay_time = delay_time;
    }

    public void setPre_enable(int pre_enable) {
        this.pre_enable = pre_enable;
    }

    public int getPre_time() {
        return pre_time;
    }

    public void setPre_time(int pre_time) {
        this.pre_time = pre_time;
    }
}
