/*
 * Plain mutable holder for one MQ channel's settings, with one getter and one setter for each
 * field and no checks. Each value is kept exactly as given, and a field that was never set stays
 * null, 0 or false.
 */
package com.mobile.cbgmessagepush.bean;

/**
 * One MQ channel: the broker to connect to, and the queue, exchange and routing key it binds or
 * publishes to. channelType names the channel (easy7AppAlarmInfo, easy7AppLogin).
 */
public class CBGMQChannelInfo {
    private String channelType;
    private String serverIp;
    /**
     * A primitive int, so a port that was never set reads as 0 and not as null.
     */
    private int serverPort;
    private String userName;
    private String userPwd;
    private String queueName;
    private String exchange;
    private String rottingKey;
    /**
     * Both flags are primitive booleans and read false until a setter changes them.
     */
    private boolean autoStart;
    private boolean publishOnly;

    /**
     * Each accessor only reads or writes its field, so a caller that needs trimmed or checked
     * values has to prepare them before calling the setter.
     */
    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getRottingKey() {
        return rottingKey;
    }

    public void setRottingKey(String rottingKey) {
        this.rottingKey = rottingKey;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean isPublishOnly() {
        return publishOnly;
    }

    public void setPublishOnly(boolean publishOnly) {
        this.publishOnly = publishOnly;
    }
}
