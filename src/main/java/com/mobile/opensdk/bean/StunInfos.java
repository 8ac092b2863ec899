package com.mobile.opensdk.bean;

public class StunInfos {
    private int iCount;
    private StunInfo[] stunInfo;

    public void setiCount(int iCount) {
        this.iCount = iCount;
    }

    public StunInfo[] getStunInfo() {
        return stunInfo;
    }
}
