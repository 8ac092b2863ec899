package com.mobile.basesdk.bean;

import java.io.Serializable;

/**
 * Who sends a PTZ command: the platform, the user's level and name, and the channel, so that the
 * device can let a higher-level user keep control.
 */
public class Client_PTZ_Param implements Serializable {
    private String platformName;
    private int userLevel;
    private String sId;
    private String userName;

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
