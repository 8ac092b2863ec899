package com.mobile.opensdk.bean;

// GENERATED-BEAN
public class AlarmChannelInfo {
    public int[] alarmEnabled;
}
