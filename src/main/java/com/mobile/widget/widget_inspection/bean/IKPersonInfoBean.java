package com.mobile.widget.widget_inspection.bean;

/**
 * One extended field of a user (/pangu/auth/authExportCtrl/exportUserExtendInfo), such as the phone
 * number.
 */
public class IKPersonInfoBean {
    private String extendId;
    private String extendValue;

    public String getExtendId() {
        return extendId;
    }

    public void setExtendId(String extendId) {
        this.extendId = extendId;
    }

    public String getExtendValue() {
        return extendValue;
    }

    public void setExtendValue(String extendValue) {
        this.extendValue = extendValue;
    }
}
