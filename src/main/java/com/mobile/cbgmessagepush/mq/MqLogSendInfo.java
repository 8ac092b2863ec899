/*
 * Carries one operation log record as plain strings. RabbitMQLogThread.sendLogMessage fills an
 * instance and turns it into JSON with Gson, so each field name becomes a JSON key, and a field
 * left null is omitted from the output under Gson's default settings.
 */
package com.mobile.cbgmessagepush.mq;

public class MqLogSendInfo {
    /***
     * PG信息
     */
    private String authType;
    private String resType;
    private String desc;
    private String sysId;
    private String clientIp;
    private String operationDevId;
    private String clientMac;
    private String userName;
    /**
     * Set from TimeUtils.getNowString at send time, so it holds formatted date text rather than a
     * numeric timestamp.
     */
    private String opeTime;
    /**
     * The send path in RabbitMQLogThread sets this to an empty string, so the key appears in the
     * JSON even though it carries no value.
     */
    private String menuId;

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getOperationDevId() {
        return operationDevId;
    }

    public void setOperationDevId(String operationDevId) {
        this.operationDevId = operationDevId;
    }

    public String getClientMac() {
        return clientMac;
    }

    public void setClientMac(String clientMac) {
        this.clientMac = clientMac;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOpeTime() {
        return opeTime;
    }

    public void setOpeTime(String opeTime) {
        this.opeTime = opeTime;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
