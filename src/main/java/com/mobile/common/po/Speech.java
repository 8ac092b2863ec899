package com.mobile.common.po;

/**
 * A voice prompt the device can play: its name and, when it belongs to one, the channel.
 */
public class Speech {
    private Integer channelNum;
    private String name;

    public Speech() {
    }

    public Speech(String name) {
        this.name = name;
    }

    public void setChannelNum(Integer channelNum) {
        this.channelNum = channelNum;
    }

    public void setName(String name) {
        this.name = name;
    }
}
