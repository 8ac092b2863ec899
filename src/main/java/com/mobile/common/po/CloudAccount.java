/*
 * Cloud account settings: the ids, the type and the credentials are write-only, while the
 * per-channel enable array is read-only.
 */
package com.mobile.common.po;

public class CloudAccount {
    private int[] channelsEnable;
    private String cloudId;
    private int cloudType;
    private String hostId;
    private String password;
    private String username;

    /**
     * No method in this class assigns channelsEnable; the getter returns whatever array the field
     * holds, not a copy.
     */
    public int[] getChannelsEnable() {
        return channelsEnable;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    /**
     * The password is held as an ordinary String field and is stored as passed.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
