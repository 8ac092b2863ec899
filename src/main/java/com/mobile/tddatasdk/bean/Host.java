/*
 * Holds one device record as a plain serializable bean: identity and caption strings, type and
 * count numbers, connection settings with two pairs of credentials, state flags, and the device's
 * channels. Each setter stores its argument as given, except setChannels, which also decides
 * whether to keep or copy the list. No setter checks or links one field to another.
 */
package com.mobile.tddatasdk.bean;

import com.mobile.datasdk.bean.ExternalDeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A device (host) as the local store and the screens know it, with its channels.
 */
public class Host implements Serializable {
    /**
     * Fixed at 1L so Java serialization accepts streams written by earlier forms of the class;
     * changing it makes previously written hosts fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String strId;
    private String strCaption;
    private String strQrcode;
    private String strDevTypeCaption;
    private String strProductId;
    private String strFuncList;
    private String strAblity;
    private String strOwnerId;
    private String strAddress;
    private String strKernelVersion;
    /**
     * Number fields have no initializer and start at 0, so a host whose value was never set reads
     * the same as one set to 0.
     */
    private int iDevTypeId;
    private int iChannelCount;
    private int iAlarmInCount;
    private int publicStatus;
    private int isOnline;
    private int iConnType;
    private int iSubConnType;
    /**
     * This address is stored apart from strAddress; setting one leaves the other unchanged.
     */
    private String address;
    /**
     * The server pair and the plain username and password pair are independent fields, each set
     * and read on its own.
     */
    private String serverUsername;
    private String serverPassword;
    private String username;
    private String password;
    private int iPort;
    private String wgVersion;
    private int smartIpcType;
    private String ownerCaption;
    private int bindStatus;
    private int iUserCount;
    private long createTime;
    private boolean share;
    /**
     * A boolean named with an "is" prefix: its accessors are isSynchronized and setSynchronized,
     * not isIsSynchronized.
     */
    private boolean isSynchronized;
    private boolean needUpdate;
    private boolean latestVersion;
    private boolean choose;
    private String serverId;
    private String productKey;
    private String deviceName;
    /**
     * No initializer, so getAuthority returns null until the field is assigned.
     */
    private List<Integer> authority;
    /**
     * Starts as an empty list, and setChannels turns null into a new empty list, so the setter
     * never leaves this field null.
     */
    private ArrayList<Channel> channels = new ArrayList<>();
    /**
     * No initializer, so this stays null until setExtDevInfos is called, and is stored as given
     * with no copy.
     */
    private List<ExternalDeviceInfo> extDevInfos;

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public void setStrCaption(String strCaption) {
        this.strCaption = strCaption;
    }

    public String getStrQrcode() {
        return strQrcode;
    }

    public void setStrQrcode(String strQrcode) {
        this.strQrcode = strQrcode;
    }

    public String getStrDevTypeCaption() {
        return strDevTypeCaption;
    }

    public void setStrDevTypeCaption(String strDevTypeCaption) {
        this.strDevTypeCaption = strDevTypeCaption;
    }

    public String getStrProductId() {
        return strProductId;
    }

    public void setStrProductId(String strProductId) {
        this.strProductId = strProductId;
    }

    public String getStrFuncList() {
        return strFuncList;
    }

    public void setStrFuncList(String strFuncList) {
        this.strFuncList = strFuncList;
    }

    public String getStrAblity() {
        return strAblity;
    }

    public void setStrAblity(String strAblity) {
        this.strAblity = strAblity;
    }

    public String getStrOwnerId() {
        return strOwnerId;
    }

    public void setStrOwnerId(String strOwnerId) {
        this.strOwnerId = strOwnerId;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public String getStrKernelVersion() {
        return strKernelVersion;
    }

    public int getiDevTypeId() {
        return iDevTypeId;
    }

    public void setiDevTypeId(int iDevTypeId) {
        this.iDevTypeId = iDevTypeId;
    }

    public int getiChannelCount() {
        return iChannelCount;
    }

    public void setiChannelCount(int iChannelCount) {
        this.iChannelCount = iChannelCount;
    }

    public int getiAlarmInCount() {
        return iAlarmInCount;
    }

    public void setiAlarmInCount(int iAlarmInCount) {
        this.iAlarmInCount = iAlarmInCount;
    }

    public int getPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(int publicStatus) {
        this.publicStatus = publicStatus;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getiConnType() {
        return iConnType;
    }

    public void setiConnType(int iConnType) {
        this.iConnType = iConnType;
    }

    public int getiSubConnType() {
        return iSubConnType;
    }

    public void setiSubConnType(int iSubConnType) {
        this.iSubConnType = iSubConnType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getServerUsername() {
        return serverUsername;
    }

    public void setServerUsername(String serverUsername) {
        this.serverUsername = serverUsername;
    }

    public String getServerPassword() {
        return serverPassword;
    }

    public void setServerPassword(String serverPassword) {
        this.serverPassword = serverPassword;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getiPort() {
        return iPort;
    }

    public void setiPort(int iPort) {
        this.iPort = iPort;
    }

    public String getWgVersion() {
        return wgVersion;
    }

    public void setWgVersion(String wgVersion) {
        this.wgVersion = wgVersion;
    }

    public int getSmartIpcType() {
        return smartIpcType;
    }

    public void setSmartIpcType(int smartIpcType) {
        this.smartIpcType = smartIpcType;
    }

    public String getOwnerCaption() {
        return ownerCaption;
    }

    public void setOwnerCaption(String ownerCaption) {
        this.ownerCaption = ownerCaption;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public int getiUserCount() {
        return iUserCount;
    }

    public void setiUserCount(int iUserCount) {
        this.iUserCount = iUserCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isSynchronized() {
        return isSynchronized;
    }

    public void setSynchronized(boolean isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isLatestVersion() {
        return latestVersion;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public List<Integer> getAuthority() {
        return authority;
    }

    /**
     * Returns the live list, not a copy, so adding or removing channels through it changes this
     * host's channels directly.
     */
    public ArrayList<Channel> getChannels() {
        return channels;
    }

    /**
     * Keeps the given list when it is an ArrayList, otherwise a copy of it; null leaves no
     * channels.
     */
    public void setChannels(List<Channel> channels) {
        // Null is replaced with a fresh empty list, so code that iterates getChannels needs no
        // null check after this setter runs.
        if (channels == null) {
            this.channels = new ArrayList<>();
        } else if (channels instanceof ArrayList) {
            // The cast is checked by the instanceof test above. Host and caller now share one
            // list: if the caller passes an ArrayList of 4 channels and later clears it, this host
            // also has 0 channels.
            this.channels = (ArrayList<Channel>) channels;
        } else {
            // Any other List, such as a fixed-size or unmodifiable one, is copied into a new
            // ArrayList. The field can then always be changed in place and is not tied to the
            // caller's list. For example, Arrays.asList of 2 channels gives an independent list of
            // 2.
            this.channels = new ArrayList<>(channels);
        }
    }

    /**
     * Stored as given, null included; later changes to the caller's list show up here.
     */
    public void setExtDevInfos(List<ExternalDeviceInfo> extDevInfos) {
        this.extDevInfos = extDevInfos;
    }
}
