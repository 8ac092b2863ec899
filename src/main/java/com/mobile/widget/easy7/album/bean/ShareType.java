package com.mobile.widget.easy7.album.bean;

/**
 * One tab of the album: its id ("0" pictures, "1" videos), its title and whether it is chosen.
 */
public class ShareType {
    private String oid;
    private String name;
    private boolean select;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
