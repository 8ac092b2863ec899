/*
 * Holds a video flip value as a long, set only through setFlip.
 */
package com.mobile.opensdk.bean;

public class ConfigVideoFlip {
    private long flip;

    public void setFlip(long flip) {
        this.flip = flip;
    }
}
