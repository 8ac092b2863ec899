/*
 * Write-only pair of a channel number and a status code.
 */
package com.mobile.common.po;

public class TDChannelStatus {
    private int channelNo;
    private int status;

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
