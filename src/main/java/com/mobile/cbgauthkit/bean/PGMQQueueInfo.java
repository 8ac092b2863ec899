/*
 * Describes the log queue with two parallel lists, exchanges and brokers, each entry a plain bean
 * with getters and setters only; nothing here ties an exchange to a particular broker by index or
 * key.
 */
package com.mobile.cbgauthkit.bean;

import java.util.List;

/**
 * The MQ queue the app writes its operation logs to: the exchanges and the brokers.
 */
public class PGMQQueueInfo {

    /**
     * Null until set, and the getter returns the list itself, not a copy.
     */
    private List<ChannelInfoBean> channelInfo;
    /**
     * A list of brokers, where PGMQInfo has a single one; the nested ChannelInfoBean and
     * MqInfoBean here are distinct from PGMQInfo's classes of the same names, so values move
     * between them only by copying fields.
     */
    private List<MqInfoBean> mqInfo;

    public List<ChannelInfoBean> getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(List<ChannelInfoBean> channelInfo) {
        this.channelInfo = channelInfo;
    }

    public List<MqInfoBean> getMqInfo() {
        return mqInfo;
    }

    public void setMqInfo(List<MqInfoBean> mqInfo) {
        this.mqInfo = mqInfo;
    }

    public static class ChannelInfoBean {
        private String channelName;

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }
    }

    public static class MqInfoBean {
        private String ip;
        private int port;
        private String userName;
        private String passWord;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }
    }
}
