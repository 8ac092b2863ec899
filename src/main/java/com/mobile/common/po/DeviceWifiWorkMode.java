/*
 * Write-only pair of a channel number and a Wi-Fi mode code, both ints stored as given.
 */
package com.mobile.common.po;

public class DeviceWifiWorkMode {
    private int iChannel;
    private int iWifiMode;

    public void setiChannel(int iChannel) {
        this.iChannel = iChannel;
    }

    public void setiWifiMode(int iWifiMode) {
        this.iWifiMode = iWifiMode;
    }
}
