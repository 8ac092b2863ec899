package com.mobile.opensdk.bean;

// GENERATED-BEAN
public class ConfigVideoFlip {
    private int flip;

    public void setFlip(int flip) {
        this.flip = flip;
    }
}
