/*
 * Holds one record of flat values (times, area and access-area ids with captions, device, person
 * and target fields) that callers fill through setters and read back through getters. No method
 * validates, converts or links these values, so every String starts as null and every int starts
 * as 0 until set. Each getter returns its field as stored, and each setter overwrites only its own
 * field. The object can be written with Java serialization, and toString gives a one-line text
 * dump.
 */
package com.mobile.widget.personinquirykit.bean;

import java.io.Serializable;

/**
 * Because it implements Serializable without declaring serialVersionUID, the JVM computes the
 * version from the class shape. Adding, removing or retyping a field therefore makes previously
 * serialized instances fail to deserialize with an InvalidClassException.
 */
public class PIAccessPersonInfo implements Serializable{

    /**
     * Kept as raw text, as is sPartitionTime; nothing here parses or checks the format, so any
     * string a caller supplies, including null, is returned unchanged.
     */
    private String dtTime;
    private int iAccessModeId;
    private int iAccessTypeId;
    private int iPersonSex;
    /**
     * Separate from targetTypeId below, with its own accessors (getITargetTypeId versus
     * getTargetTypeId). Setting one leaves the other at its previous value, and toString prints
     * both.
     */
    private int iTargetTypeId;
    private String sAccessAreaCaption;
    private String sAccessAreaId;
    private String sAccessOrg;
    /**
     * Stored independently of sAreaId; no code keeps a caption matching its id, and the same holds
     * for the access-area and device caption/id pairs.
     */
    private String sAreaCaption;
    private String sAreaId;
    private String sCustomExtension;
    private String sDeviceCaption;
    private String sDeviceId;
    private String sFamilyAccess;
    private String sFamilyOrg;
    private String sId;
    private String sPartitionTime;
    private String sPersonCard;
    private String sPersonName;
    private String sPersonNation;
    private String sPersonNativePlace;
    private String sPersonNumber;
    private String sPersonPhoneNum;
    private String sPersonPicUrl;
    private String sTargetId;
    private String sUrl;
    /**
     * Distinct from iTargetTypeId, so reading this after writing only the other still yields 0.
     */
    private int targetTypeId;
    /**
     * Stored and exposed through its accessors but left out of toString, so it never appears in
     * the text dump.
     */
    private String imgVersion;

    public String getDtTime() {
        return dtTime;
    }

    public void setDtTime(String dtTime) {
        this.dtTime = dtTime;
    }

    /**
     * These accessors upper-case the letter after get/set, so JavaBeans naming rules yield the
     * property name IAccessModeId. The parameter class's getiAccessModeId instead yields
     * iAccessModeId. Renaming an accessor therefore changes the property name that bean-based
     * mapping sees.
     */
    public int getIAccessModeId() {
        return iAccessModeId;
    }

    public void setIAccessModeId(int iAccessModeId) {
        this.iAccessModeId = iAccessModeId;
    }

    public int getIAccessTypeId() {
        return iAccessTypeId;
    }

    public void setIAccessTypeId(int iAccessTypeId) {
        this.iAccessTypeId = iAccessTypeId;
    }

    public int getIPersonSex() {
        return iPersonSex;
    }

    public void setIPersonSex(int iPersonSex) {
        this.iPersonSex = iPersonSex;
    }

    public int getITargetTypeId() {
        return iTargetTypeId;
    }

    public void setITargetTypeId(int iTargetTypeId) {
        this.iTargetTypeId = iTargetTypeId;
    }

    public String getSAccessAreaCaption() {
        return sAccessAreaCaption;
    }

    public void setSAccessAreaCaption(String sAccessAreaCaption) {
        this.sAccessAreaCaption = sAccessAreaCaption;
    }

    public String getSAccessAreaId() {
        return sAccessAreaId;
    }

    public void setSAccessAreaId(String sAccessAreaId) {
        this.sAccessAreaId = sAccessAreaId;
    }

    public String getSAccessOrg() {
        return sAccessOrg;
    }

    public void setSAccessOrg(String sAccessOrg) {
        this.sAccessOrg = sAccessOrg;
    }

    public String getSAreaCaption() {
        return sAreaCaption;
    }

    public void setSAreaCaption(String sAreaCaption) {
        this.sAreaCaption = sAreaCaption;
    }

    public String getSAreaId() {
        return sAreaId;
    }

    public void setSAreaId(String sAreaId) {
        this.sAreaId = sAreaId;
    }

    public String getSCustomExtension() {
        return sCustomExtension;
    }

    public void setSCustomExtension(String sCustomExtension) {
        this.sCustomExtension = sCustomExtension;
    }

    public String getSDeviceCaption() {
        return sDeviceCaption;
    }

    public void setSDeviceCaption(String sDeviceCaption) {
        this.sDeviceCaption = sDeviceCaption;
    }

    public String getSDeviceId() {
        return sDeviceId;
    }

    public void setSDeviceId(String sDeviceId) {
        this.sDeviceId = sDeviceId;
    }

    public String getSFamilyAccess() {
        return sFamilyAccess;
    }

    public void setSFamilyAccess(String sFamilyAccess) {
        this.sFamilyAccess = sFamilyAccess;
    }

    public String getSFamilyOrg() {
        return sFamilyOrg;
    }

    public void setSFamilyOrg(String sFamilyOrg) {
        this.sFamilyOrg = sFamilyOrg;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSPartitionTime() {
        return sPartitionTime;
    }

    public void setSPartitionTime(String sPartitionTime) {
        this.sPartitionTime = sPartitionTime;
    }

    public String getSPersonCard() {
        return sPersonCard;
    }

    public void setSPersonCard(String sPersonCard) {
        this.sPersonCard = sPersonCard;
    }

    public String getSPersonName() {
        return sPersonName;
    }

    public void setSPersonName(String sPersonName) {
        this.sPersonName = sPersonName;
    }

    public String getSPersonNation() {
        return sPersonNation;
    }

    public void setSPersonNation(String sPersonNation) {
        this.sPersonNation = sPersonNation;
    }

    public String getSPersonNativePlace() {
        return sPersonNativePlace;
    }

    public void setSPersonNativePlace(String sPersonNativePlace) {
        this.sPersonNativePlace = sPersonNativePlace;
    }

    public String getSPersonNumber() {
        return sPersonNumber;
    }

    public void setSPersonNumber(String sPersonNumber) {
        this.sPersonNumber = sPersonNumber;
    }

    public String getSPersonPhoneNum() {
        return sPersonPhoneNum;
    }

    public void setSPersonPhoneNum(String sPersonPhoneNum) {
        this.sPersonPhoneNum = sPersonPhoneNum;
    }

    public String getSPersonPicUrl() {
        return sPersonPicUrl;
    }

    public void setSPersonPicUrl(String sPersonPicUrl) {
        this.sPersonPicUrl = sPersonPicUrl;
    }

    public String getSTargetId() {
        return sTargetId;
    }

    public void setSTargetId(String sTargetId) {
        this.sTargetId = sTargetId;
    }

    public String getSUrl() {
        return sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public int getTargetTypeId() {
        return targetTypeId;
    }

    public void setTargetTypeId(int targetTypeId) {
        this.targetTypeId = targetTypeId;
    }

    public String getImgVersion() {
        return imgVersion;
    }

    public void setImgVersion(String imgVersion) {
        this.imgVersion = imgVersion;
    }

    /**
     * Builds the text by plain concatenation, wrapping String fields in single quotes and leaving
     * ints bare. A null String prints literally, so an unset name appears as sPersonName='null'.
     */
    @Override
    public String toString() {
        return "PIAccessPersonInfo{" +
                "dtTime='" + dtTime + '\'' +
                ", iAccessModeId=" + iAccessModeId +
                ", iAccessTypeId=" + iAccessTypeId +
                ", iPersonSex=" + iPersonSex +
                ", iTargetTypeId=" + iTargetTypeId +
                ", sAccessAreaCaption='" + sAccessAreaCaption + '\'' +
                ", sAccessAreaId='" + sAccessAreaId + '\'' +
                ", sAccessOrg='" + sAccessOrg + '\'' +
                ", sAreaCaption='" + sAreaCaption + '\'' +
                ", sAreaId='" + sAreaId + '\'' +
                ", sCustomExtension='" + sCustomExtension + '\'' +
                ", sDeviceCaption='" + sDeviceCaption + '\'' +
                ", sDeviceId='" + sDeviceId + '\'' +
                ", sFamilyAccess='" + sFamilyAccess + '\'' +
                ", sFamilyOrg='" + sFamilyOrg + '\'' +
                ", sId='" + sId + '\'' +
                ", sPartitionTime='" + sPartitionTime + '\'' +
                ", sPersonCard='" + sPersonCard + '\'' +
                ", sPersonName='" + sPersonName + '\'' +
                ", sPersonNation='" + sPersonNation + '\'' +
                ", sPersonNativePlace='" + sPersonNativePlace + '\'' +
                ", sPersonNumber='" + sPersonNumber + '\'' +
                ", sPersonPhoneNum='" + sPersonPhoneNum + '\'' +
                ", sPersonPicUrl='" + sPersonPicUrl + '\'' +
                ", sTargetId='" + sTargetId + '\'' +
                ", sUrl='" + sUrl + '\'' +
                ", targetTypeId=" + targetTypeId +
                '}';
    }
}
