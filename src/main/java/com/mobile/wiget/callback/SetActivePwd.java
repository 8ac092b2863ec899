package com.mobile.wiget.callback;

/**
 * Activation of a device found on the LAN: its MAC address, the administrator name and the factory and new passwords.
 */
public class SetActivePwd {
    private String mac;
    private String userName;
    private String oldPass;
    private String newPass;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }
}
