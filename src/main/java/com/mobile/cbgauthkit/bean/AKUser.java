/*
 * Carries one signed-in session's data as a mutable bean whose values pass only through plain
 * getters and setters, with no checks or derived values. Its fields overlap PTUser's (user id,
 * platform id, token, platform type, CMS id, logout flag), though PTUser keeps the platform
 * address in two fields where this class keeps one. It is Serializable with no declared
 * serialVersionUID, so the runtime derives one from the fields, and any change to them stops
 * instances serialized earlier from being read back.
 */
package com.mobile.cbgauthkit.bean;

import java.io.Serializable;

/**
 * The signed-in user of a platform: the address the login form gave, the account, and what the
 * platform answered (user id, platform id, token, level) together with the CMS (stream media
 * server) of the user's devices.
 */
public class AKUser implements Serializable {

    private String platformIP;
    private int platformPort;
    private String userName;
    private String password;
    private String strName;
    private String userId;
    private String platformId;
    private String token;
    /**
     * platformType and level read as 0 until a setter is called, and nothing here limits their
     * range.
     */
    private int platformType;
    private int level;
    private String alias;
    /**
     * Only one CMS fits in these three fields, while ProjectControlInfo's devlist can hold several
     * entries of the same id, address and port shape.
     */
    private String cmsId;
    private String cmsIP;
    private int cmsPort;
    /**
     * False by default, and only setLogOut changes it.
     */
    private boolean logOut;

    public String getPlatformIP() {
        return platformIP;
    }

    public void setPlatformIP(String platformIP) {
        this.platformIP = platformIP;
    }

    public int getPlatformPort() {
        return platformPort;
    }

    public void setPlatformPort(int platformPort) {
        this.platformPort = platformPort;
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

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCmsId() {
        return cmsId;
    }

    public void setCmsId(String cmsId) {
        this.cmsId = cmsId;
    }

    public String getCmsIP() {
        return cmsIP;
    }

    public void setCmsIP(String cmsIP) {
        this.cmsIP = cmsIP;
    }

    public int getCmsPort() {
        return cmsPort;
    }

    public void setCmsPort(int cmsPort) {
        this.cmsPort = cmsPort;
    }

    public boolean isLogOut() {
        return logOut;
    }

    public void setLogOut(boolean logOut) {
        this.logOut = logOut;
    }
}
