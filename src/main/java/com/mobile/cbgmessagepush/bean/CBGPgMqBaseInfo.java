/*
 * Plain mutable holder for the values shared by this client's MQ messages and its local alarm
 * notifications, with one getter and one setter for each field and no checks. Strings that were
 * never set stay null, and the icon id stays 0.
 */
package com.mobile.cbgmessagepush.bean;

/**
 * What every MQ message of this client carries (system id, user, token, client address) and how
 * its local alarm notifications look (icon, title, notification channel).
 */
public class CBGPgMqBaseInfo {
    /**
     * sysId, userId and token have the same names as fields of the MqHeaterSendInfo heartbeat
     * payload.
     */
    private String sysId;
    private String userId;
    private String token;
    private String userName;
    private String clientIp;
    private String clientMac;
    private String resType;
    /**
     * An Android resource id. Its unset value, 0, is never a valid resource id.
     */
    private int pushIconResId;
    private String contentTitle;
    /**
     * On Android 8.0 and later a notification channel is created from an id and a name the user
     * can see, and these two fields hold that pair.
     */
    private String localPushChannelId;
    private String localPushChannelName;

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getClientMac() {
        return clientMac;
    }

    public void setClientMac(String clientMac) {
        this.clientMac = clientMac;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public int getPushIconResId() {
        return pushIconResId;
    }

    public void setPushIconResId(int pushIconResId) {
        this.pushIconResId = pushIconResId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getLocalPushChannelId() {
        return localPushChannelId;
    }

    public void setLocalPushChannelId(String localPushChannelId) {
        this.localPushChannelId = localPushChannelId;
    }

    public String getLocalPushChannelName() {
        return localPushChannelName;
    }

    public void setLocalPushChannelName(String localPushChannelName) {
        this.localPushChannelName = localPushChannelName;
    }
}
