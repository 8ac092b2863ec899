/*
 * Progress report of a cloud update holding channel, progress, result, state, type and update id;
 * every field has a setter, but only iResult can be read back.
 */
package com.mobile.common.po;

public class CloudUpdateStat {
    private int iChn;
    private int iProgress;
    private int iResult;
    private int iStat;
    private int iType;
    private int iUpdateId;

    public void setiChn(int iChn) {
        this.iChn = iChn;
    }

    /**
     * Progress is stored as given, with no range check.
     */
    public void setiProgress(int iProgress) {
        this.iProgress = iProgress;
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

    public void setiType(int iType) {
        this.iType = iType;
    }

    public void setiUpdateId(int iUpdateId) {
        this.iUpdateId = iUpdateId;
    }
}
