/*
 * Write-only Wi-Fi password and SSID strings, both stored as passed, without validation.
 */
package com.mobile.common.po;

public class ConfigWifiParam {
    private String strWifiPwd;
    private String strWifiSSID;

    public void setStrWifiPwd(String strWifiPwd) {
        this.strWifiPwd = strWifiPwd;
    }

    public void setStrWifiSSID(String strWifiSSID) {
        this.strWifiSSID = strWifiSSID;
    }
}
