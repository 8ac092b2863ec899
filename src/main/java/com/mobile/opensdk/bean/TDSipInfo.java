/*
 * Holds one SIP server's address, STUN address, credentials and login state. TDCommon saves and
 * restores lists of these as JSON through Gson, which reads and writes fields directly, so every
 * field is kept even where no getter exists.
 */
package com.mobile.opensdk.bean;

public class TDSipInfo {
    private int logonState;
    private int serverFd;
    private int sipPort;
    /**
     * Gson keys the saved JSON by these field names, so renaming a field leaves values saved under
     * the old name unread.
     */
    private String strPwd;
    private String strServerId;
    private String strSipIp;
    private String strStunIp;
    private String strUserName;
    private int stunPort;

    public int getLogonState() {
        return logonState;
    }

    public void setLogonState(int logonState) {
        this.logonState = logonState;
    }

    public int getServerFd() {
        return serverFd;
    }

    public void setServerFd(int serverFd) {
        this.serverFd = serverFd;
    }

    public int getSipPort() {
        return sipPort;
    }

    public void setSipPort(int sipPort) {
        this.sipPort = sipPort;
    }

    /**
     * strPwd and strUserName have setters only; their values leave the object through Gson
     * serialization in TDCommon.
     */
    public void setStrPwd(String strPwd) {
        this.strPwd = strPwd;
    }

    public String getStrServerId() {
        return strServerId;
    }

    public void setStrServerId(String strServerId) {
        this.strServerId = strServerId;
    }

    public String getStrSipIp() {
        return strSipIp;
    }

    public void setStrSipIp(String strSipIp) {
        this.strSipIp = strSipIp;
    }

    public String getStrStunIp() {
        return strStunIp;
    }

    public void setStrStunIp(String strStunIp) {
        this.strStunIp = strStunIp;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public int getStunPort() {
        return stunPort;
    }

    public void setStunPort(int stunPort) {
        this.stunPort = stunPort;
    }
}
