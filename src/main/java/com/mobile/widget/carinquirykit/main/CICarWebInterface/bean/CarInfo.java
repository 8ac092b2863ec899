/*
 * A Serializable item with a caption, an id and a selection flag; Gson fills caption and id from
 * any of several JSON key names, so one class can read responses shaped in different ways.
 */
package com.mobile.widget.carinquirykit.main.CICarWebInterface.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 车辆信息
 * CarInfo
 */

public class CarInfo implements Serializable {

    /**
     * Has no SerializedName, so in JSON it is read and written under the key isSelected.
     */
    private boolean isSelected;//是否选择

    /**
     * Deserializing accepts carinquirykitCommonCaption, accessOrgName or label; serializing writes
     * carinquirykitCommonCaption.
     */
    @SerializedName(value = "carinquirykitCommonCaption", alternate = {"accessOrgName", "label"})
    private String carinquirykitCommonCaption;//显示名称

    /**
     * The id uses the same scheme: accessOrgId or sCode are also read, and only
     * carinquirykitCommonId is written.
     */
    @SerializedName(value = "carinquirykitCommonId", alternate = {"accessOrgId", "sCode"})
    private String carinquirykitCommonId;//id

    public CarInfo() {
    }

    public CarInfo(boolean isSelected, String carinquirykitCommonCaption, String carinquirykitCommonId) {
        this.isSelected = isSelected;
        this.carinquirykitCommonCaption = carinquirykitCommonCaption;
        this.carinquirykitCommonId = carinquirykitCommonId;
    }

    public String getCarinquirykitCommonCaption() {
        return carinquirykitCommonCaption;
    }

    public void setCarinquirykitCommonCaption(String carinquirykitCommonCaption) {
        this.carinquirykitCommonCaption = carinquirykitCommonCaption;
    }

    public String getCarinquirykitCommonId() {
        return carinquirykitCommonId;
    }

    public void setCarinquirykitCommonId(String carinquirykitCommonId) {
        this.carinquirykitCommonId = carinquirykitCommonId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
