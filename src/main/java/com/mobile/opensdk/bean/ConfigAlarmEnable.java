/*
 * An alarm enable value paired with an alarm type, both ints with setters only.
 */
package com.mobile.opensdk.bean;

public class ConfigAlarmEnable {
    private int enable;
    private int type;

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setType(int type) {
        this.type = type;
    }
}
