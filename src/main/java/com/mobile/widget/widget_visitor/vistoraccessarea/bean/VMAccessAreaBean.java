/*
 * Serializable holder for one access area: its id, its display name, and a selection flag that the
 * adapter flips on each row tap. toString prints all three fields.
 */
package com.mobile.widget.widget_visitor.vistoraccessarea.bean;

import java.io.Serializable;

public class VMAccessAreaBean implements Serializable {

    private String accessOrgId;
    private String accessOrgName;
    /**
     * Serialized along with the id and name, so a serialized copy keeps its selection state.
     */
    private boolean isSelect;

    public String getAccessOrgId() {
        return accessOrgId;
    }

    public void setAccessOrgId(String accessOrgId) {
        this.accessOrgId = accessOrgId;
    }

    public String getAccessOrgName() {
        return accessOrgName;
    }

    public void setAccessOrgName(String accessOrgName) {
        this.accessOrgName = accessOrgName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "VMAccessAreaBean{" +
                "accessOrgId='" + accessOrgId + '\'' +
                ", accessOrgName='" + accessOrgName + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
