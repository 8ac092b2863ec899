/*
 * Read-only WLAN user name and password; no method in this class assigns either field.
 */
package com.mobile.common.po;

public class WLANInfo {
    private String WLAN_password;
    private String WLAN_userName;

    public String getWLAN_password() {
        return WLAN_password;
    }

    public String getWLAN_userName() {
        return WLAN_userName;
    }
}
