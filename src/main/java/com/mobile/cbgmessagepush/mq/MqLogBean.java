package com.mobile.cbgmessagepush.mq;

/**
 * One operation log: its type (authType, a MqLogEnum key such as "startvideo"), the channel it
 * concerns and the text that describes it.
 */
public class MqLogBean {
    private String authType;
    private String channelId;
    private String desc;

    public MqLogBean(String authType) {
        this.authType = authType;
    }

    public String getAuthType() {
        return authType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
