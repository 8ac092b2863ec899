/*
 * Carries only a channel count, which is write-only through setChannelNum.
 */
package com.mobile.opensdk.bean;

public class AlertStatus {
    private int channelNum;

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }
}
