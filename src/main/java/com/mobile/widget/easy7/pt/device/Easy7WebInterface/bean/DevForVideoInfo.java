/*
 * Carries what is needed to start playback of one device channel: the channel's ids, number and
 * caption, the host's address, type and login, and the relay device's ids with an outside and an
 * intranet address. It is a plain mutable holder whose getters return exactly what the setters
 * stored, with no checks or conversions. Numeric fields start at 0 and object fields at null until
 * a setter runs, so a caller cannot tell an unset port from port 0.
 */
package com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean;

public class DevForVideoInfo {
    //要播放的通道ID
    private String chId;
    //设备播放信息
    private String hostIp;
    /**
     * Ports are kept as int with no range check, so a value outside 0..65535 is stored and
     * returned unchanged.
     */
    private int hostPort;
    private int msDevicePort;
    /**
     * The accessors keep this spelling, getPasswrod and setPasswrod, so callers must use it as
     * written; the value is held and returned as given.
     */
    private String passwrod;
    private String hostSubType;
    private int hostType;
    private String chType;
    private String username;
    private int chNum;
    /**
     * Stored as a plain int; nothing in this class gives its values a meaning or limits them.
     */
    private int outerFlag;
    private String msDeviceId;
    /**
     * msDeviceIntranetIp with msDeviceIntranetPort, and msDeviceIp with msDevicePort, form two
     * separate address pairs; this class stores both and does not pick one.
     */
    private String msDeviceIntranetIp;

    private String msDeviceIp;
    private String devSupId;
    private String chDeviceId;
    private String hostCaption;
    private String hostDeviceId;


    private int msDeviceIntranetPort;
    private String chCaption;

    /**
     * Every accessor below is a direct field read or write, so null strings pass through
     * untouched.
     */
    public int getChNum() {
        return chNum;
    }

    public void setChNum(int chNum) {
        this.chNum = chNum;
    }

    public int getMsDevicePort() {
        return msDevicePort;
    }

    public void setMsDevicePort(int msDevicePort) {
        this.msDevicePort = msDevicePort;
    }

    public String getHostIp() {
        return hostIp;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public String getPasswrod() {
        return passwrod;
    }

    public void setPasswrod(String passwrod) {
        this.passwrod = passwrod;
    }

    public int getMsDeviceIntranetPort() {
        return msDeviceIntranetPort;
    }

    public void setMsDeviceIntranetPort(int msDeviceIntranetPort) {
        this.msDeviceIntranetPort = msDeviceIntranetPort;
    }

    public String getMsDeviceId() {
        return msDeviceId;
    }

    public void setMsDeviceId(String msDeviceId) {
        this.msDeviceId = msDeviceId;
    }

    public String getChId() {
        return chId;
    }

    public void setChId(String chId) {
        this.chId = chId;
    }

    public int getOuterFlag() {
        return outerFlag;
    }

    public void setOuterFlag(int outerFlag) {
        this.outerFlag = outerFlag;
    }


    public String getChType() {
        return chType;
    }

    public void setChType(String chType) {
        this.chType = chType;
    }

    public String getMsDeviceIntranetIp() {
        return msDeviceIntranetIp;
    }

    public void setMsDeviceIntranetIp(String msDeviceIntranetIp) {
        this.msDeviceIntranetIp = msDeviceIntranetIp;
    }


    public String getHostCaption() {
        return hostCaption;
    }

    public void setHostCaption(String hostCaption) {
        this.hostCaption = hostCaption;
    }

    public String getHostSubType() {
        return hostSubType;
    }

    public void setHostSubType(String hostSubType) {
        this.hostSubType = hostSubType;
    }

    public String getHostDeviceId() {
        return hostDeviceId;
    }

    public void setHostDeviceId(String hostDeviceId) {
        this.hostDeviceId = hostDeviceId;
    }

    public int getHostType() {
        return hostType;
    }

    public void setHostType(int hostType) {
        this.hostType = hostType;
    }

    public String getChCaption() {
        return chCaption;
    }

    public void setChCaption(String chCaption) {
        this.chCaption = chCaption;
    }

    public String getMsDeviceIp() {
        return msDeviceIp;
    }

    public void setMsDeviceIp(String msDeviceIp) {
        this.msDeviceIp = msDeviceIp;
    }

    public int getHostPort() {
        return hostPort;
    }

    public void setHostPort(int hostPort) {
        this.hostPort = hostPort;
    }

    public String getDevSupId() {
        return devSupId;
    }

    public void setDevSupId(String devSupId) {
        this.devSupId = devSupId;
    }

    public String getChDeviceId() {
        return chDeviceId;
    }

    public void setChDeviceId(String chDeviceId) {
        this.chDeviceId = chDeviceId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
