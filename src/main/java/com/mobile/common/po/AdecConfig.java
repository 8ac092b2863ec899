/*
 * Write-only holder of a channel count and a starting channel, stored unchanged by its two
 * setters.
 */
package com.mobile.common.po;

public class AdecConfig {
    private int chnNum;
    private int chnStart;

    public void setChnNum(int chnNum) {
        this.chnNum = chnNum;
    }

    public void setChnStart(int chnStart) {
        this.chnStart = chnStart;
    }
}
