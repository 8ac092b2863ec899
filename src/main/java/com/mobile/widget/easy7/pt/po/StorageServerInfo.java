/*
 * Selectable storage server entry: four string fields plus an isChoose flag that starts false,
 * each reached through plain accessors.
 */
package com.mobile.widget.easy7.pt.po;

public class StorageServerInfo {

    private boolean isChoose;
    private String sId;
    private String typeId;
    private String sName;
    private String sDeviceId;
    public boolean isChoose() {
        return isChoose;
    }
    public void setChoose(boolean choose) {
        isChoose = choose;
    }
    /**
     * getId and setId read and write the sId field; there is no field named id, so callers reach
     * sId under these names.
     */
    public String getId() {
        return sId;
    }
    public void setId(String id) {
        this.sId = id;
    }
    public String getTypeId() {
        return typeId;
    }
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
    public String getsName() {
        return sName;
    }
    public void setsName(String sName) {
        this.sName = sName;
    }
    public String getsDeviceId() {
        return sDeviceId;
    }
    public void setsDeviceId(String sDeviceId) {
        this.sDeviceId = sDeviceId;
    }
}
