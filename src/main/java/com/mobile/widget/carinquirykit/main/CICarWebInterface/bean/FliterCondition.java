/*
 * Carries the filter criteria for a vehicle query as plain strings, set field by field through
 * setters and read back the same way. Every field, times and ids included, is a String that stays
 * null until set. The class implements Serializable, so a whole condition can be put into a Bundle
 * or Intent extra.
 */
package com.mobile.widget.carinquirykit.main.CICarWebInterface.bean;

import java.io.Serializable;

/**
 * 筛选条件
 * FliterCondition
 */

public class FliterCondition  implements Serializable {

    /**
     * Times are kept as text, with no check on their format or on startTime coming before endTime.
     */
    private String startTime;
    private String endTime;
    private String carNum;
    /**
     * Display text and id are separate fields here, as are sAccessAreaCaption and sAccessAreaId
     * and tollgateCaption and tollgateID; setting one does not update its partner.
     */
    private String carArea;
    private String carAreaId;
    /**
     * Unlike vehicleClass, plateColor and vehicleColor have no name field beside them in this
     * class.
     */
    private String plateColor;
    private String vehicleClass;
    private String vehicleClassName;
    private String vehicleColor;
    private String sAccessAreaId;
    private String sAccessAreaCaption;
    private String tollgateID;
    private String tollgateCaption;
    /**
     * Held as String while CarRecordInfo keeps the same ids as int, so matching a record against
     * this filter needs a conversion.
     */
    private String iAccessModeId;
    private String iAccessTypeId;
    private String carUserName;
    private String carUserPhone;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarArea() {
        return carArea;
    }

    public void setCarArea(String carArea) {
        this.carArea = carArea;
    }

    public String getCarAreaId() {
        return carAreaId;
    }

    public void setCarAreaId(String carAreaId) {
        this.carAreaId = carAreaId;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public String getVehicleClass() {
        return vehicleClass;
    }

    public void setVehicleClass(String vehicleClass) {
        this.vehicleClass = vehicleClass;
    }

    public String getVehicleClassName() {
        return vehicleClassName;
    }

    public void setVehicleClassName(String vehicleClassName) {
        this.vehicleClassName = vehicleClassName;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public String getsAccessAreaId() {
        return sAccessAreaId;
    }

    public void setsAccessAreaId(String sAccessAreaId) {
        this.sAccessAreaId = sAccessAreaId;
    }

    public String getsAccessAreaCaption() {
        return sAccessAreaCaption;
    }

    public void setsAccessAreaCaption(String sAccessAreaCaption) {
        this.sAccessAreaCaption = sAccessAreaCaption;
    }

    public String getTollgateID() {
        return tollgateID;
    }

    public void setTollgateID(String tollgateID) {
        this.tollgateID = tollgateID;
    }

    public String getTollgateCaption() {
        return tollgateCaption;
    }

    public void setTollgateCaption(String tollgateCaption) {
        this.tollgateCaption = tollgateCaption;
    }

    public String getiAccessModeId() {
        return iAccessModeId;
    }

    public void setiAccessModeId(String iAccessModeId) {
        this.iAccessModeId = iAccessModeId;
    }

    public String getiAccessTypeId() {
        return iAccessTypeId;
    }

    public void setiAccessTypeId(String iAccessTypeId) {
        this.iAccessTypeId = iAccessTypeId;
    }

    public String getCarUserName() {
        return carUserName;
    }

    public void setCarUserName(String carUserName) {
        this.carUserName = carUserName;
    }

    /**
     * The class declares no equals or hashCode, so under equals two conditions with identical
     * values are equal only when they are the same instance.
     */
    public String getCarUserPhone() {
        return carUserPhone;
    }

    public void setCarUserPhone(String carUserPhone) {
        this.carUserPhone = carUserPhone;
    }
}
