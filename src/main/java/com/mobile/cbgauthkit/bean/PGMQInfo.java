/*
 * Holds one MQ resource description as a tree of plain beans: the outer object carries a type
 * string, one broker record and two lists, and each nested class only stores values through
 * getters and setters. Every getter returns the stored reference itself, so a list fetched from
 * getSrcInfo or getChannelInfo and then changed also changes this object.
 */
package com.mobile.cbgauthkit.bean;

import java.util.List;

/**
 * One MQ resource of the platform's data bus (for example the alarm push channel): its type, the
 * broker to connect to, the sources with their routing keys and the exchanges.
 */
public class PGMQInfo {

    private String type;
    /**
     * A single broker here, unlike PGMQQueueInfo, where mqInfo is a list; the two MqInfoBean
     * classes are separate types despite having equal fields.
     */
    private MqInfoBean mqInfo;
    /**
     * Both lists are null, not empty, until set, so callers that iterate them must check for null
     * first.
     */
    private List<SrcInfoBean> srcInfo;
    private List<ChannelInfoBean> channelInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MqInfoBean getMqInfo() {
        return mqInfo;
    }

    public void setMqInfo(MqInfoBean mqInfo) {
        this.mqInfo = mqInfo;
    }

    public List<SrcInfoBean> getSrcInfo() {
        return srcInfo;
    }

    public void setSrcInfo(List<SrcInfoBean> srcInfo) {
        this.srcInfo = srcInfo;
    }

    public List<ChannelInfoBean> getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(List<ChannelInfoBean> channelInfo) {
        this.channelInfo = channelInfo;
    }

    public static class MqInfoBean {
        private String ip;
        /**
         * 0 until set, with no range check.
         */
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

    public static class SrcInfoBean {
        private String srcId;
        /**
         * Kept as one String rather than a list, and any structure inside it is not parsed here.
         */
        private String routingKeys;

        public String getSrcId() {
            return srcId;
        }

        public void setSrcId(String srcId) {
            this.srcId = srcId;
        }

        public String getRoutingKeys() {
            return routingKeys;
        }

        public void setRoutingKeys(String routingKeys) {
            this.routingKeys = routingKeys;
        }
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
}
