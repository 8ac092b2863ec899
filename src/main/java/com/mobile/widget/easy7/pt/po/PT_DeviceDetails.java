/*
 * Serializable holder for one camera and the host it belongs to, flattened into a single object.
 * The camera fields come first, then a host_ group, a sub_ group of the same shape, a smart group
 * of ips, ids and ports, and two string extras. Each getter and setter stores or returns the field
 * exactly as given, with no checks. toString concatenates the values into one line.
 */
package com.mobile.widget.easy7.pt.po;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that value, and streams written with the older shape will then fail
 * to deserialize.
 */
public class PT_DeviceDetails implements Serializable {

    /**可操作权限*/
    private List<Integer> authority;
    /**摄像机类型*/
    private int cameraType;
    /**摄像机名称*/
    private String caption;
    /**摄像机通道号*/
    private int ch;
    /**串口*/
    private int comPort;
    /**摄像机ID*/
    private String id;
    /***主机ID*/
    private String parentId;
    /**摄像机类型*/
    private int typeId;
    /**主机名称*/
    private String host_Caption;
    /**主机ID*/
    private String host_Id;
    /**主机IP*/
    private String host_Ip;
    /**
     * The host group continues without labels: parent id, username and password are strings, and
     * port and type id are ints. All of them stay null or 0 until set.
     */
    private String host_ParentId;
    private String host_Username;
    private String host_Password;
    /*主机端口号*/
    private int host_Port;
    private int host_TypeId;
    /**
     * The sub_ group repeats the host group's caption, id, ip, parent id, port and type id, but
     * has no username or password. Nothing here links the two groups, so callers fill each one
     * separately.
     */
    private String sub_Caption;
    private String sub_Id;
    private String sub_Ip;
    private String sub_ParentId;
    private int sub_Port;
    private int sub_TypeId;
    /**
     * The smart fields hold two client sup ips, one client sup id and two ports. Like every int
     * here, the ports read 0 when never set.
     */
    private String smartClientSupIp;
    private String smartOutClientSupIp;
    private String smartClientSupId;
    private int smartClientSupPort;
    private int smartPlatformPort;
    /**
     * strId is a separate string from id and host_Id; this class never derives one from another.
     */
    private String strId;

    /**
     * hostSubType and sExtendInfo are the only fields that toString leaves out.
     */
    private String hostSubType;

    private String sExtendInfo;

    public String getStrId() {
        return strId;
    }
    public void setStrId(String strId) {
        this.strId = strId;
    }
    /**
     * Returns the stored list itself, so changes made through it show up both here and in whatever
     * list was passed to setAuthority. Returns null if the list was never set.
     */
    public List<Integer> getAuthority() {
        return authority;
    }
    public void setAuthority(List<Integer> authority) {
        this.authority = authority;
    }
    /**
     * cameraType and typeId both carry the camera type label above, but they are independent ints,
     * each with its own accessor.
     */
    public int getCameraType() {
        return cameraType;
    }
    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }
    public String getCaption() {
        return caption;
    }
    public void setCaption(String caption) {
        this.caption = caption;
    }
    public int getCh() {
        return ch;
    }
    public void setCh(int ch) {
        this.ch = ch;
    }
    public int getComPort() {
        return comPort;
    }
    public void setComPort(int comPort) {
        this.comPort = comPort;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getParentId() {
        return parentId;
    }
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    public int getTypeId() {
        return typeId;
    }
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
    public String getHost_Caption() {
        return host_Caption;
    }
    public void setHost_Caption(String host_Caption) {
        this.host_Caption = host_Caption;
    }
    public String getHost_Id() {
        return host_Id;
    }
    public void setHost_Id(String host_Id) {
        this.host_Id = host_Id;
    }
    public String getHost_Ip() {
        return host_Ip;
    }
    public void setHost_Ip(String host_Ip) {
        this.host_Ip = host_Ip;
    }
    public String getHost_ParentId() {
        return host_ParentId;
    }
    public void setHost_ParentId(String host_ParentId) {
        this.host_ParentId = host_ParentId;
    }
    public String getHost_Username() {
        return host_Username;
    }
    public void setHost_Username(String host_Username) {
        this.host_Username = host_Username;
    }
    public String getHost_Password() {
        return host_Password;
    }
    public void setHost_Password(String host_Password) {
        this.host_Password = host_Password;
    }
    public int getHost_Port() {
        return host_Port;
    }
    public void setHost_Port(int host_Port) {
        this.host_Port = host_Port;
    }
    public int getHost_TypeId() {
        return host_TypeId;
    }
    public void setHost_TypeId(int host_TypeId) {
        this.host_TypeId = host_TypeId;
    }
    public String getSub_Caption() {
        return sub_Caption;
    }
    public void setSub_Caption(String sub_Caption) {
        this.sub_Caption = sub_Caption;
    }
    public String getSub_Id() {
        return sub_Id;
    }
    public void setSub_Id(String sub_Id) {
        this.sub_Id = sub_Id;
    }
    public String getSub_Ip() {
        return sub_Ip;
    }
    public void setSub_Ip(String sub_Ip) {
        this.sub_Ip = sub_Ip;
    }
    public String getSub_ParentId() {
        return sub_ParentId;
    }
    public void setSub_ParentId(String sub_ParentId) {
        this.sub_ParentId = sub_ParentId;
    }
    public int getSub_Port() {
        return sub_Port;
    }
    public void setSub_Port(int sub_Port) {
        this.sub_Port = sub_Port;
    }
    public int getSub_TypeId() {
        return sub_TypeId;
    }
    public void setSub_TypeId(int sub_TypeId) {
        this.sub_TypeId = sub_TypeId;
    }

    public String getSmartClientSupIp() {
        return smartClientSupIp;
    }
    public void setSmartClientSupIp(String smartClientSupIp) {
        this.smartClientSupIp = smartClientSupIp;
    }
    public String getSmartClientSupId() {
        return smartClientSupId;
    }
    public void setSmartClientSupId(String smartClientSupId) {
        this.smartClientSupId = smartClientSupId;
    }
    public int getSmartClientSupPort() {
        return smartClientSupPort;
    }
    public void setSmartClientSupPort(int smartClientSupPort) {
        this.smartClientSupPort = smartClientSupPort;
    }
    /**
     * smartPlatformPort is stored apart from smartClientSupPort, and neither setter checks the
     * range of the int it receives.
     */
    public int getSmartPlatformPort() {
        return smartPlatformPort;
    }
    public void setSmartPlatformPort(int smartPlatformPort) {
        this.smartPlatformPort = smartPlatformPort;
    }
    public String getSmartOutClientSupIp() {
        return smartOutClientSupIp;
    }
    public void setSmartOutClientSupIp(String smartOutClientSupIp) {
        this.smartOutClientSupIp = smartOutClientSupIp;
    }
    public String getHostSubType() {
        return hostSubType;
    }

    public void setHostSubType(String hostSubType) {
        this.hostSubType = hostSubType;
    }

    /**
     * The accessor names keep the field's lowercase s prefix, giving getsExtendInfo and
     * setsExtendInfo rather than getSExtendInfo.
     */
    public String getsExtendInfo() {
        return sExtendInfo;
    }

    public void setsExtendInfo(String sExtendInfo) {
        this.sExtendInfo = sExtendInfo;
    }

    /**
     * Builds one string covering every field from authority through strId. String values are
     * wrapped in single quotes, nulls print as null, and the authority list appears through its
     * own toString.
     */
    @Override
    public String toString() {
        return "PT_DeviceDetails{" +
                "authority=" + authority +
                ", cameraType=" + cameraType +
                ", caption='" + caption + '\'' +
                ", ch=" + ch +
                ", comPort=" + comPort +
                ", id='" + id + '\'' +
                ", parentId='" + parentId + '\'' +
                ", typeId=" + typeId +
                ", host_Caption='" + host_Caption + '\'' +
                ", host_Id='" + host_Id + '\'' +
                ", host_Ip='" + host_Ip + '\'' +
                ", host_ParentId='" + host_ParentId + '\'' +
                ", host_Username='" + host_Username + '\'' +
                ", host_Password='" + host_Password + '\'' +
                ", host_Port=" + host_Port +
                ", host_TypeId=" + host_TypeId +
                ", sub_Caption='" + sub_Caption + '\'' +
                ", sub_Id='" + sub_Id + '\'' +
                ", sub_Ip='" + sub_Ip + '\'' +
                ", sub_ParentId='" + sub_ParentId + '\'' +
                ", sub_Port=" + sub_Port +
                ", sub_TypeId=" + sub_TypeId +
                ", smartClientSupIp='" + smartClientSupIp + '\'' +
                ", smartOutClientSupIp='" + smartOutClientSupIp + '\'' +
                ", smartClientSupId='" + smartClientSupId + '\'' +
                ", smartClientSupPort=" + smartClientSupPort +
                ", smartPlatformPort=" + smartPlatformPort +
                ", strId='" + strId + '\'' +
                '}';
    }
}
