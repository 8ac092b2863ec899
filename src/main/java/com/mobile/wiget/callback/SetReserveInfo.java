package com.mobile.wiget.callback;

/**
 * Outside-server setting sent to a device found on the LAN: the device's MAC address, the kind of address and its value.
 */
public class SetReserveInfo {
    private String mac;
    private String reserveInfo;
    private int reserveType;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setReserveInfo(String reserveInfo) {
        this.reserveInfo = reserveInfo;
    }

    public void setReserveType(int reserveType) {
        this.reserveType = reserveType;
    }
}
