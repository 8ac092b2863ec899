/*
 * Three per-channel authority arrays that can only be read, plus a user name that can only be
 * written.
 */
package com.mobile.common.po;

public class ChannelAuthority {
    private int[] rmtHardplayAuth;
    private int[] rmtPtzcontrolAuth;
    private int[] rmtRealplayAuth;
    private String userName;

    /**
     * Returns the stored array itself, so a caller's edits change this object; the other two
     * getters behave the same way.
     */
    public int[] getRmtHardplayAuth() {
        return rmtHardplayAuth;
    }

    public int[] getRmtPtzcontrolAuth() {
        return rmtPtzcontrolAuth;
    }

    public int[] getRmtRealplayAuth() {
        return rmtRealplayAuth;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
