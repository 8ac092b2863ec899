/*
 * Holds the playback data for one device channel much as DevForVideoInfo does, but with the
 * channel number and both ports as strings, the host type as an untyped Object, and an extra
 * extend info string. Each accessor reads or writes its field directly, with no parsing or checks,
 * so a port of "abc" is kept as is. toString gives a one-line dump of most fields.
 */
package com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean;

public class Easy7DeviceVideoPlayInfo {
    /**
     * 播放要用的数据
     */
    /**
     * 通道号*
     */
    private String chNum;
    /**
     * 端口中继*
     */
    private String msDevicePort;
    /**
     * ip*
     */
    private String hostIp;
    /**
     * 密码*
     */
    private String passwrod;
    /**
     * 编码设备id*
     */
    private String msDeviceId;
    /**
     * 通道id*
     */
    private String chId;


    /**
     * 主机名称*
     */
    private String hostCaption;
    /**
     * 主机id*
     */
    private String hostDeviceId;
    /**
     * 主机类型*
     */
    private Object hostType;
    /**
     * 编码设备ip*
     */
    private String msDeviceIp;
    /**
     * 主机端口*
     */
    private String hostPort;
    /**
     * 设备支持id*
     */
    private String devSupId;
    /**
     * 通道设备id*
     */
    private String chDeviceId;
    /**
     * 用户名*
     */
    private String username;
    /**
     * 主机子类型*
     */
    private String hostSubType;


    /**
     * Channel caption, set and read through getChCaption and setChCaption and printed by toString
     * just after hostType.
     */
    private String chCaption;

    /**
     * 扩展信息*
     */
    private String sExtendInfo;

    /**
     * Returned as the stored string; turning it into a number, for example "3" into 3, is left to
     * the caller, as is handling null or non-numeric text.
     */
    public String getChNum() {
        return chNum;
    }

    public void setChNum(String chNum) {
        this.chNum = chNum;
    }

    /**
     * The port is kept as text, so "8000" and " 8000" are different values here; no trimming or
     * parsing happens.
     */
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

    /**
     * Declared as Object, so it holds whatever type the setter received, such as an Integer or a
     * String; callers need an instanceof check before casting.
     */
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
     * The accessor names keep the lowercase s prefix: getsExtendInfo and setsExtendInfo.
     */
    public String getsExtendInfo() {
        return sExtendInfo;
    }

    public void setsExtendInfo(String sExtendInfo) {
        this.sExtendInfo = sExtendInfo;
    }

    /**
     * String fields are wrapped in single quotes, while hostType is appended bare because it is an
     * Object printed through its own toString; sExtendInfo is not part of the output.
     */
    @Override
    public String toString() {
        // A null field concatenates as the text null, so an unset chNum prints as chNum='null'
        // rather than failing.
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
