/*
 * Holds one device type record, an int id plus name, extend group and permission strings, behind
 * plain accessors with no checks. The accessor names keep the lowercase prefix letter, as in
 * getiId and getsName, so callers must use them exactly.
 */
package com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean;

public class DeviceTypeInfo {

    private int iId;
    private String sExtendGroup;
    private String sName;
    private String sPermissionStr;

    public int getiId() {
        return iId;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public String getsExtendGroup() {
        return sExtendGroup;
    }

    public void setsExtendGroup(String sExtendGroup) {
        this.sExtendGroup = sExtendGroup;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsPermissionStr() {
        return sPermissionStr;
    }

    public void setsPermissionStr(String sPermissionStr) {
        this.sPermissionStr = sPermissionStr;
    }
}
