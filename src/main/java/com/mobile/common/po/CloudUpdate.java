/*
 * Channel, result and state of a cloud update; only iResult has a getter, and the other two fields
 * are write-only.
 */
package com.mobile.common.po;

public class CloudUpdate {
    private int iChn;
    private int iResult;
    private int iStat;

    public void setiChn(int iChn) {
        this.iChn = iChn;
    }

    public int getiResult() {
        return iResult;
    }

    public void setiResult(int iResult) {
        this.iResult = iResult;
    }

    public void setiStat(int iStat) {
        this.iStat = iStat;
    }
}
