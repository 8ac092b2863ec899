/*
 * Plain Serializable record of one channel. Its accessors store and return values as given, with
 * no checks, copies or side effects, and getHostId reads through the host reference. Several
 * fields can describe the same channel from different sources, such as the server triples and the
 * recording fields, but each is set on its own and none is derived from another.
 */
package com.mobile.tddatasdk.bean;

import com.mobile.common.po.Client_DVR_TIME;

import java.io.Serializable;
import java.util.List;

/**
 * A channel of a host: its id, caption and number, the servers a platform channel is reached
 * through, and the state of a recording in progress.
 */
public class Channel implements Serializable {
    /**
     * A fixed stream version id lets channels serialized earlier still be read back after
     * compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Numeric fields default to 0, boolean fields to false and object fields to null until they
     * are set.
     */
    private String strId;
    private String strCaption;
    private String strThumbnailPath;
    private int iNum;
    private int index;
    private int level;
    /**
     * A plain flag; setting it notifies nothing and changes no other field.
     */
    private boolean select;
    private boolean favourite;
    /**
     * Java serialization writes the host together with the channel, so a channel with a host set
     * serializes only if Host is Serializable too.
     */
    private Host host;
    /**
     * The id, ip and port values for the client and smart-client servers are separate fields;
     * setting one leaves the others as they were.
     */
    private String clientSupId;
    private String clientSupIp;
    /**
     * Ports are stored as given, with no range check.
     */
    private int clientSupPort;
    private String devSupId;
    private String smartClientSupId;
    private String smartClientSupIp;
    private int smartClientSupPort;
    private int smartPlatformPort;
    private String hostSubType;
    private int devClientType;
    private String nvrId;
    /**
     * Stored by reference, so later edits to the list passed to setAuthority also show through
     * getAuthority.
     */
    private List<Integer> authority;
    /**
     * No setter exists in this class, so it is filled only by deserialization; otherwise it keeps
     * its default 0.
     */
    private int rmtRealplayAuth;
    /**
     * The recording start time object is kept by reference, and the file name and image path
     * beside it are never cleared when it changes.
     */
    private Client_DVR_TIME recordStartTime;
    private String recordFileName;
    private String imagePath;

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

    public String getStrThumbnailPath() {
        return strThumbnailPath;
    }

    public void setStrThumbnailPath(String strThumbnailPath) {
        this.strThumbnailPath = strThumbnailPath;
    }

    public int getiNum() {
        return iNum;
    }

    public void setiNum(int iNum) {
        this.iNum = iNum;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public Host getHost() {
        return host;
    }

    /**
     * Replaces the host reference; getHostId follows the new host at once and returns null after
     * null is set.
     */
    public void setHost(Host host) {
        this.host = host;
    }

    /**
     * The id of the owning host, or null while no host is set.
     */
    public String getHostId() {
        return host == null ? null : host.getStrId();
    }

    public String getClientSupId() {
        return clientSupId;
    }

    public void setClientSupId(String clientSupId) {
        this.clientSupId = clientSupId;
    }

    public String getClientSupIp() {
        return clientSupIp;
    }

    public void setClientSupIp(String clientSupIp) {
        this.clientSupIp = clientSupIp;
    }

    public int getClientSupPort() {
        return clientSupPort;
    }

    public void setClientSupPort(int clientSupPort) {
        this.clientSupPort = clientSupPort;
    }

    public String getDevSupId() {
        return devSupId;
    }

    public void setDevSupId(String devSupId) {
        this.devSupId = devSupId;
    }

    public String getSmartClientSupId() {
        return smartClientSupId;
    }

    public void setSmartClientSupId(String smartClientSupId) {
        this.smartClientSupId = smartClientSupId;
    }

    public String getSmartClientSupIp() {
        return smartClientSupIp;
    }

    public void setSmartClientSupIp(String smartClientSupIp) {
        this.smartClientSupIp = smartClientSupIp;
    }

    public int getSmartClientSupPort() {
        return smartClientSupPort;
    }

    public void setSmartClientSupPort(int smartClientSupPort) {
        this.smartClientSupPort = smartClientSupPort;
    }

    public int getSmartPlatformPort() {
        return smartPlatformPort;
    }

    public void setSmartPlatformPort(int smartPlatformPort) {
        this.smartPlatformPort = smartPlatformPort;
    }

    public String getHostSubType() {
        return hostSubType;
    }

    public void setHostSubType(String hostSubType) {
        this.hostSubType = hostSubType;
    }

    public int getDevClientType() {
        return devClientType;
    }

    public void setDevClientType(int devClientType) {
        this.devClientType = devClientType;
    }

    public String getNvrId() {
        return nvrId;
    }

    public void setNvrId(String nvrId) {
        this.nvrId = nvrId;
    }

    public List<Integer> getAuthority() {
        return authority;
    }

    public void setAuthority(List<Integer> authority) {
        this.authority = authority;
    }

    /**
     * 1 when live video of this channel is allowed; the local store keeps no rights, so 0.
     */
    public int getRmtRealplayAuth() {
        return rmtRealplayAuth;
    }

    public Client_DVR_TIME getRecordStartTime() {
        return recordStartTime;
    }

    public void setRecordStartTime(Client_DVR_TIME recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public String getRecordFileName() {
        return recordFileName;
    }

    public void setRecordFileName(String recordFileName) {
        this.recordFileName = recordFileName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
