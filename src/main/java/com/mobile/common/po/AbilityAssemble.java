/*
 * Write-only holder for a channel number and two type codes; each setter stores its argument as
 * given, and there are no getters.
 */
package com.mobile.common.po;

public class AbilityAssemble {
    private int iChn;
    private int iMajorType;
    private int iMinorType;

    public void setiChn(int iChn) {
        this.iChn = iChn;
    }

    public void setiMajorType(int iMajorType) {
        this.iMajorType = iMajorType;
    }

    public void setiMinorType(int iMinorType) {
        this.iMinorType = iMinorType;
    }
}
