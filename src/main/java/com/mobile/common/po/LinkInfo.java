/*
 * Write-only link entry with enable flag, id, name and type; it is the element type of
 * ExtDevAlarmConfig's info list.
 */
package com.mobile.common.po;

public class LinkInfo {
    private int enable;
    private int id;
    private String name;
    private int type;

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
