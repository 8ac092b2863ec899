/*
 * Holds an alert type and a line for one channel, given as points with a separate count.
 */
package com.mobile.opensdk.bean;

import com.mobile.common.po.LocationPoint;

public class VideoAlertLineConfig {
    private int alertType;
    private int channel;
    private LocationPoint[] linePoint;
    private int pointCount;

    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public LocationPoint[] getLinePoint() {
        return linePoint;
    }

    /**
     * Read from its own field, not from linePoint.length; nothing here keeps the two in step.
     */
    public int getPointCount() {
        return pointCount;
    }
}
