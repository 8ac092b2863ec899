/*
 * Holds one vehicle record as Gson reads it from JSON: when and where the vehicle was seen, the
 * plate and owner details, and the images taken. Only sCarName has a SerializedName, which also
 * accepts plateNo; every other field maps to a JSON key equal to its field name under Gson's
 * default naming. Codes such as plateColor, vehicleColor, vehicleClass and tollgateID each have a
 * separate display-name field. The class implements Serializable.
 */
package com.mobile.widget.carinquirykit.main.CICarWebInterface.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车辆信息
 * CarRecordInfo
 */

public class CarRecordInfo implements Serializable {

    private String dtTime;//时间
    private String sCarPersonName;//人员名称
    private String sCarPhoneNum;//识别电话
    /**
     * The JSON may carry the plate under sCarName or plateNo; when writing, the key is sCarName.
     */
    @SerializedName(value = "sCarName", alternate = {"plateNo"})
    private String sCarName;//识别车牌
    /**
     * Both ids are int, so a record whose JSON lacks them keeps 0; FliterCondition stores the same
     * ids as String.
     */
    private int iAccessModeId;
    private int iAccessTypeId;
    private String sAccessAreaCaption;
    private String sAreaCaption;
    private String sDeviceCaption;
    /**
     * Three image sources exist side by side, sUrl, storageUrl1 and imgUrls; nothing in this class
     * fills one from another.
     */
    private String sUrl;//车辆图片
    private String storageUrl1;//车辆图片

    private ArrayList<String> imgUrls;//图片

    /**
     * Stored as text exactly as received, like dtTime; no parsing or time-zone handling happens
     * here.
     */
    private String passTime;//車牌過車時間
    private String motorVehicleID;//過車流水號
    private String tollgateID;//卡口ID
    private String tollgateName;
    /**
     * A code field paired with plateColorName for display; vehicleColor and vehicleClass below
     * follow the same code and name pairing.
     */
    private String plateColor;//车牌颜色
    private String plateColorName;
    private String vehicleColor;//车身颜色
    private String vehicleColorName;
    private String vehicleClass;//车辆类型
    private String vehicleClassName;
    private String imgVersion;

    public String getDtTime() {
        return dtTime;
    }

    public void setDtTime(String dtTime) {
        this.dtTime = dtTime;
    }

    public String getsCarPersonName() {
        return sCarPersonName;
    }

    public void setsCarPersonName(String sCarPersonName) {
        this.sCarPersonName = sCarPersonName;
    }

    public String getsCarPhoneNum() {
        return sCarPhoneNum;
    }

    public void setsCarPhoneNum(String sCarPhoneNum) {
        this.sCarPhoneNum = sCarPhoneNum;
    }

    /**
     * Named after the s-prefixed field, so the accessors are getsCarName and setsCarName.
     */
    public String getsCarName() {
        return sCarName;
    }

    public void setsCarName(String sCarName) {
        this.sCarName = sCarName;
    }

    public int getiAccessModeId() {
        return iAccessModeId;
    }

    public void setiAccessModeId(int iAccessModeId) {
        this.iAccessModeId = iAccessModeId;
    }

    public int getiAccessTypeId() {
        return iAccessTypeId;
    }

    public void setiAccessTypeId(int iAccessTypeId) {
        this.iAccessTypeId = iAccessTypeId;
    }

    public String getsAccessAreaCaption() {
        return sAccessAreaCaption;
    }

    public void setsAccessAreaCaption(String sAccessAreaCaption) {
        this.sAccessAreaCaption = sAccessAreaCaption;
    }

    public String getsAreaCaption() {
        return sAreaCaption;
    }

    public void setsAreaCaption(String sAreaCaption) {
        this.sAreaCaption = sAreaCaption;
    }

    public String getsDeviceCaption() {
        return sDeviceCaption;
    }

    public void setsDeviceCaption(String sDeviceCaption) {
        this.sDeviceCaption = sDeviceCaption;
    }

    public String getsUrl() {
        return sUrl;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this record; null when
     * the JSON had no imgUrls.
     */
    public ArrayList<String> getImgUrls() {
        return imgUrls;
    }

    /**
     * Keeps a reference to the given list rather than a copy.
     */
    public void setImgUrls(ArrayList<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getPassTime() {
        return passTime;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
    }

    public String getMotorVehicleID() {
        return motorVehicleID;
    }

    public void setMotorVehicleID(String motorVehicleID) {
        this.motorVehicleID = motorVehicleID;
    }

    public String getTollgateID() {
        return tollgateID;
    }

    public void setTollgateID(String tollgateID) {
        this.tollgateID = tollgateID;
    }

    public String getTollgateName() {
        return tollgateName;
    }

    public void setTollgateName(String tollgateName) {
        this.tollgateName = tollgateName;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public String getPlateColorName() {
        return plateColorName;
    }

    public void setPlateColorName(String plateColorName) {
        this.plateColorName = plateColorName;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public String getVehicleColorName() {
        return vehicleColorName;
    }

    public void setVehicleColorName(String vehicleColorName) {
        this.vehicleColorName = vehicleColorName;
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

    public String getStorageUrl1() {
        return storageUrl1;
    }

    public void setStorageUrl1(String storageUrl1) {
        this.storageUrl1 = storageUrl1;
    }

    /**
     * imgVersion is held as an opaque string; this class never reads it to choose between the
     * image fields.
     */
    public String getImgVersion() {
        return imgVersion;
    }

    public void setImgVersion(String imgVersion) {
        this.imgVersion = imgVersion;
    }
}
