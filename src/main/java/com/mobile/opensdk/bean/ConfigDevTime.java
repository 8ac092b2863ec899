/*
 * A device time setting: an enable int, the time as a Client_DVR_TIME, and a time zone.
 */
package com.mobile.opensdk.bean;

import com.mobile.common.po.Client_DVR_TIME;

public class ConfigDevTime {
    private int enable;
    private Client_DVR_TIME time;
    /**
     * A boxed Long, so it stays null until set, unlike the int enable, which starts at 0.
     */
    private Long time_zone;

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setTime(Client_DVR_TIME time) {
        this.time = time;
    }

    public void setTime_zone(Long time_zone) {
        this.time_zone = time_zone;
    }
}
