package com.mobile.wiget.callback;

/**
 * Outcome of activating a device found on the LAN: its MAC address and the result code.
 */
public class ActiveModifyPwd {
    private String mac;
    private int result;

    public String getMac() {
        return mac;
    }

    public int getResult() {
        return result;
    }
}
