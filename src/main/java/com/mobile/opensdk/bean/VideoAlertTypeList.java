/*
 * Holds a channel number, which has a setter but no getter.
 */
package com.mobile.opensdk.bean;

public class VideoAlertTypeList {
    private int channel;

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
