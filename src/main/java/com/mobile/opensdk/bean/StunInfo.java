/*
 * One STUN server's address and port; StunInfos holds up to 16 of them.
 */
package com.mobile.opensdk.bean;

public class StunInfo {
    private String stunIp;
    private int stunPort;

    public void setStunIp(String stunIp) {
        this.stunIp = stunIp;
    }

    public void setStunPort(int stunPort) {
        this.stunPort = stunPort;
    }
}
