package com.mobile.common.po;

// GENERATED-BEAN
public class Speech {
    private Integer channelNum;
    private String name;

    public void setChannelNum(Integer channelNum) {
        this.channelNum = channelNum;
    }

    public void setName(String name) {
        this.name = name;
    }
}
