package com.mobile.opensdk.bean;

// GENERATED-BEAN
public class ConfigDeviceState {
    private int deal;

    public void setDeal(int deal) {
        this.deal = deal;
    }
}
