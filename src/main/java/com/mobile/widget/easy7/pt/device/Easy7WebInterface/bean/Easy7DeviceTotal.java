package com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean;

/**
 * Device counts under one tree node, as /pangu/appmanage/queryDeviceOrgTreeTotal answers them in
 * the order of the asked ids: all, online and offline devices, and the node's own status (1 online).
 */
public class Easy7DeviceTotal {
    private String devSid;
    private int allNum;
    private int onNum;
    private int offNum;
    private int status;

    public String getDevSid() {
        return devSid;
    }

    public void setDevSid(String devSid) {
        this.devSid = devSid;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getOnNum() {
        return onNum;
    }

    public void setOnNum(int onNum) {
        this.onNum = onNum;
    }

    public int getOffNum() {
        return offNum;
    }

    public void setOffNum(int offNum) {
        this.offNum = offNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
