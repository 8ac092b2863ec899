/*
 * Serializable holder for one organization type's id, name, auth record id, default icon and page
 * names, with no behavior beyond getters and setters.
 */
package com.mobile.mstree.bean;

import java.io.Serializable;

/**
 * Serializable, so instances can go into Intent extras or Bundles; every field is a String or an
 * int.
 */
public class OrgTypeInfo implements Serializable {

    /**
     * The fields are public, so direct access and the getters see the same values.
     */
    public int id;
    public String name;
    public String sAuthRecId;
    public String sDefaultIcon;
    public String sDlgPageName;
    public String sGroupFlg;
    public String sPageName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getsAuthRecId() {
        return sAuthRecId;
    }

    public void setsAuthRecId(String sAuthRecId) {
        this.sAuthRecId = sAuthRecId;
    }

    public String getsDefaultIcon() {
        return sDefaultIcon;
    }

    public void setsDefaultIcon(String sDefaultIcon) {
        this.sDefaultIcon = sDefaultIcon;
    }

    public String getsDlgPageName() {
        return sDlgPageName;
    }

    public void setsDlgPageName(String sDlgPageName) {
        this.sDlgPageName = sDlgPageName;
    }

    public String getsGroupFlg() {
        return sGroupFlg;
    }

    public void setsGroupFlg(String sGroupFlg) {
        this.sGroupFlg = sGroupFlg;
    }

    public String getsPageName() {
        return sPageName;
    }

    public void setsPageName(String sPageName) {
        this.sPageName = sPageName;
    }
}
