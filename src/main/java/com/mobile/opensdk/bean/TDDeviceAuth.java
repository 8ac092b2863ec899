/*
 * Stores device-wide capability and permission flags, mostly booleans plus two int settings and a
 * capability string. Each method reads or writes exactly one field with no checks. Every flag
 * therefore starts false or 0, and strAblity starts null, until its setter runs.
 */
package com.mobile.opensdk.bean;

public class TDDeviceAuth {
    /**
     * isAdminAuth below reads this flag. TDDeviceBaseInfo separately declares an abstract
     * isAdminAuth, and this class does not link the two.
     */
    private boolean adminAuth;
    private boolean channelAlarmTypeEnable;
    private boolean cloudUpdateEnable;
    private boolean intelAlarmEnable;
    /**
     * lightEnable and secretType are ints rather than booleans, so each can carry more than two
     * states. Neither setter restricts the range.
     */
    private int lightEnable;
    private boolean newAbilityGetEnable;
    private boolean newWgProtocol;
    private boolean oneHoleEnable;
    private boolean recordEnable;
    private int secretType;
    /**
     * Kept as a raw string that this class never parses or splits. getStrAblity returns null if
     * setStrAblity has not been called.
     */
    private String strAblity;
    private boolean talkEnable;
    private boolean talkFrontGetEnable;

    public boolean isAdminAuth() {
        return adminAuth;
    }

    public void setAdminAuth(boolean adminAuth) {
        this.adminAuth = adminAuth;
    }

    public void setChannelAlarmTypeEnable(boolean channelAlarmTypeEnable) {
        this.channelAlarmTypeEnable = channelAlarmTypeEnable;
    }

    public void setCloudUpdateEnable(boolean cloudUpdateEnable) {
        this.cloudUpdateEnable = cloudUpdateEnable;
    }

    public boolean isIntelAlarmEnable() {
        return intelAlarmEnable;
    }

    public void setIntelAlarmEnable(boolean intelAlarmEnable) {
        this.intelAlarmEnable = intelAlarmEnable;
    }

    public void setLightEnable(int lightEnable) {
        this.lightEnable = lightEnable;
    }

    public boolean isNewAbilityGetEnable() {
        return newAbilityGetEnable;
    }

    public void setNewWgProtocol(boolean newWgProtocol) {
        this.newWgProtocol = newWgProtocol;
    }

    public boolean isOneHoleEnable() {
        return oneHoleEnable;
    }

    public void setOneHoleEnable(boolean oneHoleEnable) {
        this.oneHoleEnable = oneHoleEnable;
    }

    public void setRecordEnable(boolean recordEnable) {
        this.recordEnable = recordEnable;
    }

    public void setSecretType(int secretType) {
        this.secretType = secretType;
    }

    public String getStrAblity() {
        return strAblity;
    }

    public void setStrAblity(String strAblity) {
        this.strAblity = strAblity;
    }

    public boolean isTalkEnable() {
        return talkEnable;
    }

    public void setTalkEnable(boolean talkEnable) {
        this.talkEnable = talkEnable;
    }

    public boolean isTalkFrontGetEnable() {
        return talkFrontGetEnable;
    }

    public void setTalkFrontGetEnable(boolean talkFrontGetEnable) {
        this.talkFrontGetEnable = talkFrontGetEnable;
    }
}
