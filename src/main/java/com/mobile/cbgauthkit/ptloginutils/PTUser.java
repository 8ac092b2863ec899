/*
 * PT_LoginUtils stores it in shared preferences by turning it into JSON with Gson under one key,
 * and reads it back with PTUser.class. Gson maps JSON keys to these field names, so renaming a
 * field makes a value saved under the old name come back as the field's default. The class is also
 * Serializable without a serialVersionUID, so any change to the fields alters the one the runtime
 * derives.
 */
package com.mobile.cbgauthkit.ptloginutils;

import java.io.Serializable;

/**
 * The user last signed in on this phone, as the login screen saves it: platform address (as typed
 * and as resolved), account, session token and when it signed in.
 */
public class PTUser implements Serializable {

    /**
     * Every field here is written to the saved JSON, since none is transient.
     */
    private String userId;
    private String platformId;
    private String ptIp;
    private String ptTrueIp;
    /**
     * When the saved JSON lacks ptPort or platformType, Gson leaves them at 0, and logOut stays
     * false.
     */
    private int ptPort;
    private String userName;
    private String password;
    private String token;
    /**
     * Held as a String, so whatever format the caller wrote is returned unchanged; nothing here
     * parses or compares it.
     */
    private String lastLoginTime;
    private boolean logOut;
    private int platformType;
    private String cmsId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPtIp() {
        return ptIp;
    }

    public void setPtIp(String ptIp) {
        this.ptIp = ptIp;
    }

    public String getPtTrueIp() {
        return ptTrueIp;
    }

    public void setPtTrueIp(String ptTrueIp) {
        this.ptTrueIp = ptTrueIp;
    }

    public int getPtPort() {
        return ptPort;
    }

    public void setPtPort(int ptPort) {
        this.ptPort = ptPort;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public boolean isLogOut() {
        return logOut;
    }

    public void setLogOut(boolean logOut) {
        this.logOut = logOut;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getCmsId() {
        return cmsId;
    }

    public void setCmsId(String cmsId) {
        this.cmsId = cmsId;
    }
}
