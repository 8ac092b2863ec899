/*
 * One channel of a device: its number, caption, status, own id and parent id. Every field except
 * parentId has a getter; parentId can only be set.
 */
package com.mobile.opensdk.bean;

public class TDChannel {
    private int iNum;
    /**
     * Links the channel to its parent, stored as given with no check that the parent exists.
     */
    private String parentId;
    private int status;
    private String strCaption;
    private String strid;

    public int getiNum() {
        return iNum;
    }

    public void setiNum(int iNum) {
        this.iNum = iNum;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public void setStrCaption(String strCaption) {
        this.strCaption = strCaption;
    }

    public String getStrid() {
        return strid;
    }

    public void setStrid(String strid) {
        this.strid = strid;
    }
}
