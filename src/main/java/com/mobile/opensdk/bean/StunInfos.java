package com.mobile.opensdk.bean;

/**
 * The STUN servers handed to the SDK at start: up to MAX_COUNT entries, iCount of them filled.
 */
public class StunInfos {
    private static final int MAX_COUNT = 16;

    private int iCount;
    private StunInfo[] stunInfo = new StunInfo[MAX_COUNT];

    public void setiCount(int iCount) {
        this.iCount = iCount;
    }

    public StunInfo[] getStunInfo() {
        return stunInfo;
    }
}
