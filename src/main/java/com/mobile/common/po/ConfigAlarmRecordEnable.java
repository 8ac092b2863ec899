/*
 * Write-only pair of a channel number and an enable flag, stored without checks.
 */
package com.mobile.common.po;

public class ConfigAlarmRecordEnable {
    private int channel;
    private int enable;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
