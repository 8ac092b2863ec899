/*
 * Holds the address, login and channel values for one host device, one ms device and one channel
 * together. The only constructor takes all sixteen values at once, so Java adds no no-argument
 * constructor and every instance starts fully filled; the setters can still change any field
 * afterwards. toString prints every field in declaration order for logging or debugging.
 */
package com.mobile.alarmkit.AMWebService.bean;

public class Easy7DeviceVideoPlayInfo {

    private String chNum;
    private String msDevicePort;
    /**
     * Addresses and ports are all stored as String, so a port such as "8080" is never parsed or
     * range-checked here.
     */
    private String hostIp;
    /**
     * The field is named passwrod, and its getter and setter follow that spelling, so any code
     * reading this property by name must use it as written.
     */
    private String passwrod;
    private String msDeviceId;
    private String chId;
    private String hostCaption;
    private String hostDeviceId;
    /**
     * hostType is the only Object-typed field; its runtime type is whatever the constructor or
     * setter was given.
     */
    private Object hostType;
    private String chCaption;
    private String msDeviceIp;
    private String hostPort;
    private String devSupId;
    private String chDeviceId;
    private String username;
    private String hostSubType;


    public String getChNum() {
        return chNum;
    }

    public void setChNum(String chNum) {
        this.chNum = chNum;
    }

    public String getMsDevicePort() {
        return msDevicePort;
    }

    public void setMsDevicePort(String msDevicePort) {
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

    public String getHostCaption() {
        return hostCaption;
    }

    public void setHostCaption(String hostCaption) {
        this.hostCaption = hostCaption;
    }

    public String getHostDeviceId() {
        return hostDeviceId;
    }

    public void setHostDeviceId(String hostDeviceId) {
        this.hostDeviceId = hostDeviceId;
    }

    public Object getHostType() {
        return hostType;
    }

    public void setHostType(Object hostType) {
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

    public String getHostPort() {
        return hostPort;
    }

    public void setHostPort(String hostPort) {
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

    public String getHostSubType() {
        return hostSubType;
    }

    public void setHostSubType(String hostSubType) {
        this.hostSubType = hostSubType;
    }

    /**
     * The arguments follow the field declaration order, and fifteen of them are String, so
     * swapping two of them, for example hostIp and msDeviceIp, still compiles and silently puts
     * each value in the wrong field.
     */
    public Easy7DeviceVideoPlayInfo(String chNum, String msDevicePort, String hostIp, String passwrod, String msDeviceId, String chId, String hostCaption, String hostDeviceId, Object hostType, String chCaption, String msDeviceIp, String hostPort, String devSupId, String chDeviceId, String username, String hostSubType) {
        this.chNum = chNum;
        this.msDevicePort = msDevicePort;
        this.hostIp = hostIp;
        this.passwrod = passwrod;
        this.msDeviceId = msDeviceId;
        this.chId = chId;
        this.hostCaption = hostCaption;
        this.hostDeviceId = hostDeviceId;
        this.hostType = hostType;
        this.chCaption = chCaption;
        this.msDeviceIp = msDeviceIp;
        this.hostPort = hostPort;
        this.devSupId = devSupId;
        this.chDeviceId = chDeviceId;
        this.username = username;
        this.hostSubType = hostSubType;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while hostType is printed bare through its
        // own toString, so a host type of 3 prints as hostType=3 and a null String prints as
        // 'null' inside quotes. The username and passwrod values appear in the text exactly as
        // stored.
        return "Easy7DeviceVideoPlayInfo{" +
                "chNum='" + chNum + '\'' +
                ", msDevicePort='" + msDevicePort + '\'' +
                ", hostIp='" + hostIp + '\'' +
                ", passwrod='" + passwrod + '\'' +
                ", msDeviceId='" + msDeviceId + '\'' +
                ", chId='" + chId + '\'' +
                ", hostCaption='" + hostCaption + '\'' +
                ", hostDeviceId='" + hostDeviceId + '\'' +
                ", hostType=" + hostType +
                ", chCaption='" + chCaption + '\'' +
                ", msDeviceIp='" + msDeviceIp + '\'' +
                ", hostPort='" + hostPort + '\'' +
                ", devSupId='" + devSupId + '\'' +
                ", chDeviceId='" + chDeviceId + '\'' +
                ", username='" + username + '\'' +
                ", hostSubType='" + hostSubType + '\'' +
                '}';
    }
}
