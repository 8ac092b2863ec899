package com.mobile.widget.widget_inspection.bean;

import java.io.Serializable;

/**
 * A user who may handle inspection orders (/pangu/auth/user/getAllUsers), and the phone number the
 * dispatcher gives for the order.
 */
public class IKInspectionPersonBean implements Serializable {
    private String userId;
    private String userName;
    private String handlePhone;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHandlePhone() {
        return handlePhone;
    }

    public void setHandlePhone(String handlePhone) {
        this.handlePhone = handlePhone;
    }
}
