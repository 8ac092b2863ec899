package com.mobile.opensdk.bean;

// GENERATED-BEAN
public class ConfigVideoFlip {
    private long flip;

    public void setFlip(long flip) {
        this.flip = flip;
    }
}
