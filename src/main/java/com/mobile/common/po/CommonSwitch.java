/*
 * Write-only command settings: a channel count, a command code, a count and a status array, each
 * stored unchanged.
 */
package com.mobile.common.po;

public class CommonSwitch {
    private int chnNum;
    private int cmd;
    private int count;
    private int[] status;

    public void setChnNum(int chnNum) {
        this.chnNum = chnNum;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The array is kept by reference, and count is not derived from its length.
     */
    public void setStatus(int[] status) {
        this.status = status;
    }
}
