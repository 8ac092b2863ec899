/*
 * Carries one alarm record as plain fields, each read and replaced through its own getter and
 * setter with nothing checked or converted. Source, type, grouping and level values sit side by
 * side with free text in describe and extendInfo, and the time is kept as text.
 */
package com.mobile.alarmkit.AMWebService.bean;

public class AMPassengerFlowAlarmInfo {

    private String alarmGroupId;
    private String alarmLevelId;
    private String alarmSourceId;
    private String alarmSourceName;
    /**
     * The three int fields read 0 until set, so an unset alarmSourceType, alarmType or
     * alarmTypeSub looks the same as a real 0.
     */
    private int alarmSourceType;
    private int alarmType;
    private int alarmTypeSub;
    private String describe;
    /**
     * extendInfo is held as a single String; any structure inside it is not parsed here.
     */
    private String extendInfo;
    private String sId;
    private String sObj;
    /**
     * time is kept as a String, so no format is checked and comparing two values compares text,
     * not instants.
     */
    private String time;

    /**
     * Source id and source name are set through separate setters, so nothing keeps them describing
     * the same source.
     */
    public String getAlarmSourceId() {
        return alarmSourceId;
    }

    public void setAlarmSourceId(String alarmSourceId) {
        this.alarmSourceId = alarmSourceId;
    }

    public String getSObj() {
        return sObj;
    }

    public void setSObj(String sObj) {
        this.sObj = sObj;
    }

    public String getAlarmSourceName() {
        return alarmSourceName;
    }

    public void setAlarmSourceName(String alarmSourceName) {
        this.alarmSourceName = alarmSourceName;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getAlarmTypeSub() {
        return alarmTypeSub;
    }

    public void setAlarmTypeSub(int alarmTypeSub) {
        this.alarmTypeSub = alarmTypeSub;
    }

    public String getAlarmGroupId() {
        return alarmGroupId;
    }

    public void setAlarmGroupId(String alarmGroupId) {
        this.alarmGroupId = alarmGroupId;
    }

    public String getAlarmLevelId() {
        return alarmLevelId;
    }

    public void setAlarmLevelId(String alarmLevelId) {
        this.alarmLevelId = alarmLevelId;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public int getAlarmSourceType() {
        return alarmSourceType;
    }

    public void setAlarmSourceType(int alarmSourceType) {
        this.alarmSourceType = alarmSourceType;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }
}
