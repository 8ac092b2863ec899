package com.mobile.common.po;

// GENERATED-BEAN
public class ChannelNum {
    public int num;
}
