/*
 * Serializable data holder for one alarm record. It carries device, alarm type, level and event
 * ids and names, time strings, snapshot and video file strings, and paging and search flags. It
 * has no logic: every accessor reads or writes a single field. Sixteen fields have two accessor
 * spellings, a lowercase-prefix form such as getsId and a capitalized form such as getSId, and
 * both spellings reach the same field. Five fields are typed Object and keep whatever is assigned.
 * toString prints every field except sDeviceType.
 */
package com.mobile.alarmkit.AMWebService.bean;

import java.io.Serializable;

public class AMNormalAlarmInfo implements Serializable {

    /**
     * Typed Object, like endTime, sDeviceIdList, startTime and timeSearchAfterString. With Java
     * serialization, writing this record fails with NotSerializableException if any of these holds
     * a value that is not Serializable.
     */
    private Object alarmTypeIdList;
    private boolean alarmTypeShow;
    /**
     * Its type is an empty Serializable nested class, so a value here carries no data and does not
     * stop the record from being serialized.
     */
    private CellStyleMapBean cellStyleMap;
    /**
     * Time values are kept as plain strings; nothing here parses or checks their format.
     */
    private String dtTime;
    private Object endTime;
    private String excelTime;
    /**
     * Primitive ints, so they read as 0 until set.
     */
    private int iDataType;
    private int iEvent;
    private int iEventSub;
    /**
     * Paging and search state. The booleans default to false and the ints to 0 until set.
     */
    private boolean page;
    private int pageNum;
    private int pageSize;
    private String sAlarmEventId;
    private String sAlarmEventName;
    private String sAlarmLevelId;
    private String sAlarmLevelName;
    private String sAlarmTypeId;
    private String sAlarmTypeName;
    private String sDeviceId;
    private Object sDeviceIdList;
    private String sDeviceName;
    private String sId;
    private String sObj;
    /**
     * Snapshot and video references are plain strings that nothing here splits or validates.
     */
    private String sSnapPictures;
    private String sVideoFile;
    private boolean searchAfter;
    private Object startTime;
    private Object timeSearchAfterString;
    private String updateField;
    private String updateFieldValue;
    /**
     * The only field with a single accessor pair (getsDeviceType/setsDeviceType), and the only one
     * that toString leaves out.
     */
    private String sDeviceType;

    /**
     * Lowercase-prefix accessors. Each reads or writes the same field as the capitalized pair
     * further down, so setiEvent(3) followed by getIEvent() returns 3.
     */
    public int getiDataType() {
        return iDataType;
    }

    public void setiDataType(int iDataType) {
        this.iDataType = iDataType;
    }

    public int getiEvent() {
        return iEvent;
    }

    public void setiEvent(int iEvent) {
        this.iEvent = iEvent;
    }

    public int getiEventSub() {
        return iEventSub;
    }

    public void setiEventSub(int iEventSub) {
        this.iEventSub = iEventSub;
    }

    public String getsAlarmEventId() {
        return sAlarmEventId;
    }

    public void setsAlarmEventId(String sAlarmEventId) {
        this.sAlarmEventId = sAlarmEventId;
    }

    public String getsAlarmEventName() {
        return sAlarmEventName;
    }

    public void setsAlarmEventName(String sAlarmEventName) {
        this.sAlarmEventName = sAlarmEventName;
    }

    public String getsAlarmLevelId() {
        return sAlarmLevelId;
    }

    public void setsAlarmLevelId(String sAlarmLevelId) {
        this.sAlarmLevelId = sAlarmLevelId;
    }

    public String getsAlarmLevelName() {
        return sAlarmLevelName;
    }

    public void setsAlarmLevelName(String sAlarmLevelName) {
        this.sAlarmLevelName = sAlarmLevelName;
    }

    public String getsAlarmTypeId() {
        return sAlarmTypeId;
    }

    public void setsAlarmTypeId(String sAlarmTypeId) {
        this.sAlarmTypeId = sAlarmTypeId;
    }

    public String getsAlarmTypeName() {
        return sAlarmTypeName;
    }

    public void setsAlarmTypeName(String sAlarmTypeName) {
        this.sAlarmTypeName = sAlarmTypeName;
    }

    public String getsDeviceId() {
        return sDeviceId;
    }

    public void setsDeviceId(String sDeviceId) {
        this.sDeviceId = sDeviceId;
    }

    /**
     * The value is an Object, so callers must cast it themselves.
     */
    public Object getsDeviceIdList() {
        return sDeviceIdList;
    }

    public void setsDeviceIdList(Object sDeviceIdList) {
        this.sDeviceIdList = sDeviceIdList;
    }

    public String getsDeviceName() {
        return sDeviceName;
    }

    public void setsDeviceName(String sDeviceName) {
        this.sDeviceName = sDeviceName;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getsObj() {
        return sObj;
    }

    public void setsObj(String sObj) {
        this.sObj = sObj;
    }

    public String getsSnapPictures() {
        return sSnapPictures;
    }

    public void setsSnapPictures(String sSnapPictures) {
        this.sSnapPictures = sSnapPictures;
    }

    public String getsVideoFile() {
        return sVideoFile;
    }

    public void setsVideoFile(String sVideoFile) {
        this.sVideoFile = sVideoFile;
    }

    public String getsDeviceType() {
        return sDeviceType;
    }

    public void setsDeviceType(String sDeviceType) {
        this.sDeviceType = sDeviceType;
    }

    /**
     * Accessors for fields that have one spelling only: alarmTypeIdList through excelTime here,
     * and page onward after the capitalized block.
     */
    public Object getAlarmTypeIdList() {
        return alarmTypeIdList;
    }

    public void setAlarmTypeIdList(Object alarmTypeIdList) {
        this.alarmTypeIdList = alarmTypeIdList;
    }

    public boolean isAlarmTypeShow() {
        return alarmTypeShow;
    }

    public void setAlarmTypeShow(boolean alarmTypeShow) {
        this.alarmTypeShow = alarmTypeShow;
    }

    public CellStyleMapBean getCellStyleMap() {
        return cellStyleMap;
    }

    public void setCellStyleMap(CellStyleMapBean cellStyleMap) {
        this.cellStyleMap = cellStyleMap;
    }

    public String getDtTime() {
        return dtTime;
    }

    public void setDtTime(String dtTime) {
        this.dtTime = dtTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public String getExcelTime() {
        return excelTime;
    }

    public void setExcelTime(String excelTime) {
        this.excelTime = excelTime;
    }

    /**
     * Capitalized duplicates of the accessors above. Because both sets share the same fields,
     * whichever setter runs last decides what both getters return.
     */
    public int getIDataType() {
        return iDataType;
    }

    public void setIDataType(int iDataType) {
        this.iDataType = iDataType;
    }

    public int getIEvent() {
        return iEvent;
    }

    public void setIEvent(int iEvent) {
        this.iEvent = iEvent;
    }

    public int getIEventSub() {
        return iEventSub;
    }

    public void setIEventSub(int iEventSub) {
        this.iEventSub = iEventSub;
    }

    public boolean isPage() {
        return page;
    }

    public void setPage(boolean page) {
        this.page = page;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSAlarmEventId() {
        return sAlarmEventId;
    }

    public void setSAlarmEventId(String sAlarmEventId) {
        this.sAlarmEventId = sAlarmEventId;
    }

    public String getSAlarmEventName() {
        return sAlarmEventName;
    }

    public void setSAlarmEventName(String sAlarmEventName) {
        this.sAlarmEventName = sAlarmEventName;
    }

    public String getSAlarmLevelId() {
        return sAlarmLevelId;
    }

    public void setSAlarmLevelId(String sAlarmLevelId) {
        this.sAlarmLevelId = sAlarmLevelId;
    }

    public String getSAlarmLevelName() {
        return sAlarmLevelName;
    }

    public void setSAlarmLevelName(String sAlarmLevelName) {
        this.sAlarmLevelName = sAlarmLevelName;
    }

    public String getSAlarmTypeId() {
        return sAlarmTypeId;
    }

    public void setSAlarmTypeId(String sAlarmTypeId) {
        this.sAlarmTypeId = sAlarmTypeId;
    }

    public String getSAlarmTypeName() {
        return sAlarmTypeName;
    }

    public void setSAlarmTypeName(String sAlarmTypeName) {
        this.sAlarmTypeName = sAlarmTypeName;
    }

    public String getSDeviceId() {
        return sDeviceId;
    }

    public void setSDeviceId(String sDeviceId) {
        this.sDeviceId = sDeviceId;
    }

    public Object getSDeviceIdList() {
        return sDeviceIdList;
    }

    public void setSDeviceIdList(Object sDeviceIdList) {
        this.sDeviceIdList = sDeviceIdList;
    }

    public String getSDeviceName() {
        return sDeviceName;
    }

    public void setSDeviceName(String sDeviceName) {
        this.sDeviceName = sDeviceName;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSObj() {
        return sObj;
    }

    public void setSObj(String sObj) {
        this.sObj = sObj;
    }

    public String getSSnapPictures() {
        return sSnapPictures;
    }

    public void setSSnapPictures(String sSnapPictures) {
        this.sSnapPictures = sSnapPictures;
    }

    public String getSVideoFile() {
        return sVideoFile;
    }

    public void setSVideoFile(String sVideoFile) {
        this.sVideoFile = sVideoFile;
    }

    public boolean isSearchAfter() {
        return searchAfter;
    }

    public void setSearchAfter(boolean searchAfter) {
        this.searchAfter = searchAfter;
    }

    /**
     * startTime and endTime are Objects, unlike the string dtTime.
     */
    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public Object getTimeSearchAfterString() {
        return timeSearchAfterString;
    }

    public void setTimeSearchAfterString(Object timeSearchAfterString) {
        this.timeSearchAfterString = timeSearchAfterString;
    }

    public String getUpdateField() {
        return updateField;
    }

    public void setUpdateField(String updateField) {
        this.updateField = updateField;
    }

    public String getUpdateFieldValue() {
        return updateFieldValue;
    }

    public void setUpdateFieldValue(String updateFieldValue) {
        this.updateFieldValue = updateFieldValue;
    }

    /**
     * Declares no fields or methods, so toString on it falls back to Object's class-name-and-hash
     * form.
     */
    public static class CellStyleMapBean implements Serializable{
    }

    /**
     * String fields are wrapped in single quotes, so a null String prints as 'null'. Object and
     * primitive fields print without quotes.
     */
    @Override
    public String toString() {
        return "AMNormalAlarmInfo{" +
                "alarmTypeIdList=" + alarmTypeIdList +
                ", alarmTypeShow=" + alarmTypeShow +
                ", cellStyleMap=" + cellStyleMap +
                ", dtTime='" + dtTime + '\'' +
                ", endTime=" + endTime +
                ", excelTime='" + excelTime + '\'' +
                ", iDataType=" + iDataType +
                ", iEvent=" + iEvent +
                ", iEventSub=" + iEventSub +
                ", page=" + page +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", sAlarmEventId='" + sAlarmEventId + '\'' +
                ", sAlarmEventName='" + sAlarmEventName + '\'' +
                ", sAlarmLevelId='" + sAlarmLevelId + '\'' +
                ", sAlarmLevelName='" + sAlarmLevelName + '\'' +
                ", sAlarmTypeId='" + sAlarmTypeId + '\'' +
                ", sAlarmTypeName='" + sAlarmTypeName + '\'' +
                ", sDeviceId='" + sDeviceId + '\'' +
                ", sDeviceIdList=" + sDeviceIdList +
                ", sDeviceName='" + sDeviceName + '\'' +
                ", sId='" + sId + '\'' +
                ", sObj='" + sObj + '\'' +
                ", sSnapPictures='" + sSnapPictures + '\'' +
                ", sVideoFile='" + sVideoFile + '\'' +
                ", searchAfter=" + searchAfter +
                ", startTime=" + startTime +
                ", timeSearchAfterString=" + timeSearchAfterString +
                ", updateField='" + updateField + '\'' +
                ", updateFieldValue='" + updateFieldValue + '\'' +
                '}';
    }
}
