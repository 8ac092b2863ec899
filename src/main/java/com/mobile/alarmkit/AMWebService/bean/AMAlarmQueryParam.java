package com.mobile.alarmkit.AMWebService.bean;

import com.mobile.support.common.po.Easy7Device;

import java.util.List;

/**
 * Query of one alarm list page: time range, type (for passenger flow the area id), page and page
 * size, and for general alarms the devices picked in the device tree.
 */
public class AMAlarmQueryParam {
    private String sStartTime;
    private String sEndTime;
    private String sAlarmType;
    private int iCurrentPage;
    private int iPageSize;
    private List<Easy7Device> orgDeviceTreeVoList;

    public String getsStartTime() {
        return sStartTime;
    }

    public void setsStartTime(String sStartTime) {
        this.sStartTime = sStartTime;
    }

    public String getsEndTime() {
        return sEndTime;
    }

    public void setsEndTime(String sEndTime) {
        this.sEndTime = sEndTime;
    }

    public String getsAlarmType() {
        return sAlarmType;
    }

    public void setsAlarmType(String sAlarmType) {
        this.sAlarmType = sAlarmType;
    }

    public int getiCurrentPage() {
        return iCurrentPage;
    }

    public void setiCurrentPage(int iCurrentPage) {
        this.iCurrentPage = iCurrentPage;
    }

    public int getiPageSize() {
        return iPageSize;
    }

    public void setiPageSize(int iPageSize) {
        this.iPageSize = iPageSize;
    }

    public List<Easy7Device> getOrgDeviceTreeVoList() {
        return orgDeviceTreeVoList;
    }

    public void setOrgDeviceTreeVoList(List<Easy7Device> orgDeviceTreeVoList) {
        this.orgDeviceTreeVoList = orgDeviceTreeVoList;
    }
}
