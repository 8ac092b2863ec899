/*
 * Write-only arrays of names and states, each kept by reference, not copied.
 */
package com.mobile.common.po;

public class DeviceSysConfig {
    private String[] cname;
    private int[] iState;

    public void setCname(String[] cname) {
        this.cname = cname;
    }

    public void setiState(int[] iState) {
        this.iState = iState;
    }
}
