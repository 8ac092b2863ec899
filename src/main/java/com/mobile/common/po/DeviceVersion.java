/*
 * Serializable record of a device's versions: a device type, three type-and-version pairs, an
 * update flag, a main version and a description. Each field except wgDescription has a getter and
 * a setter that pass values through unchanged. wgDescription has only a getter, so nothing in this
 * class sets it, and a fresh instance returns null for it.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class DeviceVersion implements Serializable {
    private int dev_type;
    private int ieType;
    private String ieVersion;
    private int uiType;
    private String uiVersion;
    /**
     * A primitive boolean, so it is false until setUpdate is called.
     */
    private boolean update;
    private String version;
    private String wgDescription;
    private int wgType;
    private String wgVersion;

    public int getDev_type() {
        return dev_type;
    }

    public void setDev_type(int dev_type) {
        this.dev_type = dev_type;
    }

    public int getIeType() {
        return ieType;
    }

    public void setIeType(int ieType) {
        this.ieType = ieType;
    }

    public String getIeVersion() {
        return ieVersion;
    }

    public void setIeVersion(String ieVersion) {
        this.ieVersion = ieVersion;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public String getUiVersion() {
        return uiVersion;
    }

    public void setUiVersion(String uiVersion) {
        this.uiVersion = uiVersion;
    }

    /**
     * Named getUpdate, not isUpdate, and returns the flag as last set.
     */
    public boolean getUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns wgDescription, which no setter in this class assigns.
     */
    public String getWgDescription() {
        return wgDescription;
    }

    public int getWgType() {
        return wgType;
    }

    public void setWgType(int wgType) {
        this.wgType = wgType;
    }

    public String getWgVersion() {
        return wgVersion;
    }

    public void setWgVersion(String wgVersion) {
        this.wgVersion = wgVersion;
    }
}
