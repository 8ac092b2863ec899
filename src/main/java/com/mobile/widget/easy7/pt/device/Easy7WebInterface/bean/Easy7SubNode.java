/*
 * Plain bean with one getter and one setter per field and no checks or conversion. It is
 * Serializable, so it can be written with Java serialization together with any object that holds
 * it. Accessor names keep each field's prefix letter, for example getSId for sId.
 */
package com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean;

import java.io.Serializable;

/**
 * One device of an organisation, as /pangu/appmanage/queryDeviceInfo lists them; the device tree
 * also builds one from a chosen channel to ask for its play information.
 */
public class Easy7SubNode implements Serializable {
    private String sId;
    private String sCaption;
    private String sCode;
    private String sOrgId;
    private String sParentId;
    /**
     * This is the only numeric field. Left unset it reads 0, while the String fields read null.
     */
    private int iDeviceType;
    private String sExtendInfo;

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSCaption() {
        return sCaption;
    }

    public void setSCaption(String sCaption) {
        this.sCaption = sCaption;
    }

    public String getSCode() {
        return sCode;
    }

    public void setSCode(String sCode) {
        this.sCode = sCode;
    }

    public String getSOrgId() {
        return sOrgId;
    }

    public void setSOrgId(String sOrgId) {
        this.sOrgId = sOrgId;
    }

    public String getSParentId() {
        return sParentId;
    }

    public void setSParentId(String sParentId) {
        this.sParentId = sParentId;
    }

    public int getIDeviceType() {
        return iDeviceType;
    }

    public void setIDeviceType(int iDeviceType) {
        this.iDeviceType = iDeviceType;
    }

    public String getSExtendInfo() {
        return sExtendInfo;
    }

    public void setSExtendInfo(String sExtendInfo) {
        this.sExtendInfo = sExtendInfo;
    }
}
