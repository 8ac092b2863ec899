/*
 * Holds one device from the device query as a Gson-mapped bean and shows it as an expandable row
 * in a multi-type list. With Gson's default naming, each field reads the JSON key of the same
 * name, except privateX. The getters and setters only read and write their field. Device rows
 * report item type 0 and level 0, and PadSubItem rows report type 1, so an adapter can tell the
 * two apart and nest the children under their device.
 */
package com.mobile.widget_door;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Extending AbstractExpandableItem gives each device a list of PadSubItem children and an expanded
 * state.
 */
public class PadItem extends AbstractExpandableItem<PadItem.PadSubItem> implements MultiItemEntity {

    /**
     * Primitive fields stay false or 0 when the reply leaves their key out, so an absent key
     * cannot be told apart from a real false or zero.
     */
    private boolean addData;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds, such as a list, a
     * map, a number or a string.
     */
    private Object bayonetNumList;
    private String dbExtendInfo;
    private boolean deviceIdAutomatic;
    private String gisApplyType;
    private String gisViewIconName;
    /**
     * iDeviceType, iIpType, iPort and iProjectControl are ints, so a value that is not a number
     * makes Gson fail while parsing.
     */
    private int iDeviceType;
    private int iIpType;
    private String iPSegment;
    private int iPort;
    private int iProjectControl;
    private String onlineStatus;
    /**
     * The JSON key is "private", a Java keyword that cannot be a field name, so the field takes
     * another name and this annotation maps it back.
     */
    @SerializedName("private")
    private boolean privateX;
    /**
     * Gson matches keys to field names and not to getters, so the key must be spelled as the field
     * is, with its lowercase prefix. Getter names such as getSCode play no part in parsing.
     */
    private String sCode;
    private String sDescription;
    private String sDeviceId;
    private String sDeviceInfo;
    private String sDeviceTypeName;
    private String sDomainType;
    private String sExtendInfo;
    private String sId;
    private String sIp;
    private String sMiddlewareId;
    private String sMiddlewareName;
    private String sName;
    private String sOrgId;
    /**
     * Like bayonetNumList, it is typed as Object and keeps the raw JSON shape.
     */
    private Object sOrgIdArray;
    private String sOrgName;
    private String sParentDeviceId;
    private String sParentExtendInfo;
    private String sParentId;
    private String sParentIp;
    private String sParentName;
    private String sPermissionStr;
    private boolean usrIpSegment;

    public boolean isAddData() {
        return addData;
    }

    /**
     * Setters only assign and check nothing.
     */
    public void setAddData(boolean addData) {
        this.addData = addData;
    }

    public Object getBayonetNumList() {
        return bayonetNumList;
    }

    public void setBayonetNumList(Object bayonetNumList) {
        this.bayonetNumList = bayonetNumList;
    }

    public String getDbExtendInfo() {
        return dbExtendInfo;
    }

    public void setDbExtendInfo(String dbExtendInfo) {
        this.dbExtendInfo = dbExtendInfo;
    }

    public boolean isDeviceIdAutomatic() {
        return deviceIdAutomatic;
    }

    public void setDeviceIdAutomatic(boolean deviceIdAutomatic) {
        this.deviceIdAutomatic = deviceIdAutomatic;
    }

    public String getGisApplyType() {
        return gisApplyType;
    }

    public void setGisApplyType(String gisApplyType) {
        this.gisApplyType = gisApplyType;
    }

    public String getGisViewIconName() {
        return gisViewIconName;
    }

    public void setGisViewIconName(String gisViewIconName) {
        this.gisViewIconName = gisViewIconName;
    }

    public int getIDeviceType() {
        return iDeviceType;
    }

    public void setIDeviceType(int iDeviceType) {
        this.iDeviceType = iDeviceType;
    }

    public int getIIpType() {
        return iIpType;
    }

    public void setIIpType(int iIpType) {
        this.iIpType = iIpType;
    }

    public String getIPSegment() {
        return iPSegment;
    }

    public void setIPSegment(String iPSegment) {
        this.iPSegment = iPSegment;
    }

    public int getIPort() {
        return iPort;
    }

    public void setIPort(int iPort) {
        this.iPort = iPort;
    }

    public int getIProjectControl() {
        return iProjectControl;
    }

    public void setIProjectControl(int iProjectControl) {
        this.iProjectControl = iProjectControl;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    /**
     * Reads the value that came from the "private" key.
     */
    public boolean isPrivateX() {
        return privateX;
    }

    public void setPrivateX(boolean privateX) {
        this.privateX = privateX;
    }

    public String getSCode() {
        return sCode;
    }

    public void setSCode(String sCode) {
        this.sCode = sCode;
    }

    public String getSDescription() {
        return sDescription;
    }

    public void setSDescription(String sDescription) {
        this.sDescription = sDescription;
    }

    public String getSDeviceId() {
        return sDeviceId;
    }

    public void setSDeviceId(String sDeviceId) {
        this.sDeviceId = sDeviceId;
    }

    public String getSDeviceInfo() {
        return sDeviceInfo;
    }

    public void setSDeviceInfo(String sDeviceInfo) {
        this.sDeviceInfo = sDeviceInfo;
    }

    public String getSDeviceTypeName() {
        return sDeviceTypeName;
    }

    public void setSDeviceTypeName(String sDeviceTypeName) {
        this.sDeviceTypeName = sDeviceTypeName;
    }

    public String getSDomainType() {
        return sDomainType;
    }

    public void setSDomainType(String sDomainType) {
        this.sDomainType = sDomainType;
    }

    public String getSExtendInfo() {
        return sExtendInfo;
    }

    public void setSExtendInfo(String sExtendInfo) {
        this.sExtendInfo = sExtendInfo;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSIp() {
        return sIp;
    }

    public void setSIp(String sIp) {
        this.sIp = sIp;
    }

    public String getSMiddlewareId() {
        return sMiddlewareId;
    }

    public void setSMiddlewareId(String sMiddlewareId) {
        this.sMiddlewareId = sMiddlewareId;
    }

    public String getSMiddlewareName() {
        return sMiddlewareName;
    }

    public void setSMiddlewareName(String sMiddlewareName) {
        this.sMiddlewareName = sMiddlewareName;
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getSOrgId() {
        return sOrgId;
    }

    public void setSOrgId(String sOrgId) {
        this.sOrgId = sOrgId;
    }

    public Object getSOrgIdArray() {
        return sOrgIdArray;
    }

    public void setSOrgIdArray(Object sOrgIdArray) {
        this.sOrgIdArray = sOrgIdArray;
    }

    public String getSOrgName() {
        return sOrgName;
    }

    public void setSOrgName(String sOrgName) {
        this.sOrgName = sOrgName;
    }

    public String getSParentDeviceId() {
        return sParentDeviceId;
    }

    public void setSParentDeviceId(String sParentDeviceId) {
        this.sParentDeviceId = sParentDeviceId;
    }

    public String getSParentExtendInfo() {
        return sParentExtendInfo;
    }

    public void setSParentExtendInfo(String sParentExtendInfo) {
        this.sParentExtendInfo = sParentExtendInfo;
    }

    public String getSParentId() {
        return sParentId;
    }

    public void setSParentId(String sParentId) {
        this.sParentId = sParentId;
    }

    public String getSParentIp() {
        return sParentIp;
    }

    public void setSParentIp(String sParentIp) {
        this.sParentIp = sParentIp;
    }

    public String getSParentName() {
        return sParentName;
    }

    public void setSParentName(String sParentName) {
        this.sParentName = sParentName;
    }

    public String getSPermissionStr() {
        return sPermissionStr;
    }

    public void setSPermissionStr(String sPermissionStr) {
        this.sPermissionStr = sPermissionStr;
    }

    public boolean isUsrIpSegment() {
        return usrIpSegment;
    }

    public void setUsrIpSegment(boolean usrIpSegment) {
        this.usrIpSegment = usrIpSegment;
    }

    /**
     * Type 0 marks a device row. A multi-type adapter uses this value to pick the row's layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 puts devices at the top of the expandable tree.
     */
    @Override
    public int getLevel() {
        return 0;
    }


    /**
     * A child row under a device that holds only a name and an ID. It does not implement the
     * expandable interface, so it cannot have children of its own.
     */
    public static class PadSubItem implements MultiItemEntity{
        private String sName;
        private String sId;

        public PadSubItem(String sName, String sId){
            this.sName = sName;
            this.sId = sId;
        }
        public String getsId() {
            return sId;
        }

        public void setsId(String sId) {
            this.sId = sId;
        }

        /**
         * Leaves sId null, so any code that reads getsId must allow for that.
         */
        public PadSubItem(String sName){
            this.sName = sName;
        }

        public String getsName() {
            return sName;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }

        /**
         * Must differ from PadItem's 0 so that the adapter gives sub items their own layout.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }
}
