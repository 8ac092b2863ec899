/*
 * Holds one external device's id, number, caption, default flag, model and type, each filled
 * through its setter; no getters are offered.
 */
package com.mobile.datasdk.bean;

import java.io.Serializable;

/**
 * An external device attached to a host, as the local store lists it.
 */
public class ExternalDeviceInfo implements Serializable {
    /**
     * Fixed, so a stored form stays readable for as long as the fields do not change.
     */
    private static final long serialVersionUID = 1L;
    private String strId;
    private int iNum;
    private String strCaption;
    /**
     * An int flag rather than a boolean.
     */
    private int isDefault;
    private int iModel;
    private int iType;

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public void setiNum(int iNum) {
        this.iNum = iNum;
    }

    public void setStrCaption(String strCaption) {
        this.strCaption = strCaption;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setiModel(int iModel) {
        this.iModel = iModel;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }
}
