/*
 * A plain mutable holder with no behaviour of its own: each private field has one getter and one
 * setter that return or overwrite it directly, with no checks, conversion or defaults. Until a
 * setter runs, the int fields read 0, needPage reads false and every reference field reads null.
 * The fields fall into paging values, record audit values, limit values and device and linkage
 * references, but the class links none of them.
 */
package com.mobile.alarmkit.AMWebService.bean;

public class AMPassengerArea {

    /**
     * currentPage, pageSize and needPage are stored apart, and nothing ties them together:
     * pageSize 0 or a negative page is kept as given, and needPage false does not clear the other
     * two.
     */
    private int currentPage;
    /**
     * Both time fields are typed Object, so the getters hand back whatever was stored, and a
     * caller must check or cast the runtime type before using it as a date or text.
     */
    private Object dtCreateTime;
    private Object dtUpdateTime;
    private int iDelFlg;
    /**
     * iLimitNumber and iLimitState are independent ints; an unset one reads 0, which cannot be
     * told apart from a 0 that was set on purpose.
     */
    private int iLimitNumber;
    private int iLimitState;
    private boolean needPage;
    /**
     * Typed Object like the time fields, so no structure is enforced on what is stored here.
     */
    private Object oprateActionLink;
    private int pageSize;
      private String  sCreateUser;
    /**
     * sDeviceIds and sDeviceNames are two separate strings; the class neither splits them nor
     * keeps them the same length or order, so any pairing of an id with a name is left to the
     * caller.
     */
    private String sDeviceIds;
    private String sDeviceNames;
    private String sId;
    private String sLinkageActionId;
    private String sName;
    private String sUpdateUser;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public Object getDtCreateTime() {
        return dtCreateTime;
    }

    public void setDtCreateTime(Object dtCreateTime) {
        this.dtCreateTime = dtCreateTime;
    }

    public Object getDtUpdateTime() {
        return dtUpdateTime;
    }

    public void setDtUpdateTime(Object dtUpdateTime) {
        this.dtUpdateTime = dtUpdateTime;
    }

    public int getIDelFlg() {
        return iDelFlg;
    }

    public void setIDelFlg(int iDelFlg) {
        this.iDelFlg = iDelFlg;
    }

    public int getILimitNumber() {
        return iLimitNumber;
    }

    public void setILimitNumber(int iLimitNumber) {
        this.iLimitNumber = iLimitNumber;
    }

    public int getILimitState() {
        return iLimitState;
    }

    public void setILimitState(int iLimitState) {
        this.iLimitState = iLimitState;
    }

    public boolean isNeedPage() {
        return needPage;
    }

    public void setNeedPage(boolean needPage) {
        this.needPage = needPage;
    }

    public Object getOprateActionLink() {
        return oprateActionLink;
    }

    public void setOprateActionLink(Object oprateActionLink) {
        this.oprateActionLink = oprateActionLink;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSCreateUser() {
        return sCreateUser;
    }

    public void setSCreateUser(String sCreateUser) {
        this.sCreateUser = sCreateUser;
    }

    public String getSDeviceIds() {
        return sDeviceIds;
    }

    public void setSDeviceIds(String sDeviceIds) {
        this.sDeviceIds = sDeviceIds;
    }

    public String getSDeviceNames() {
        return sDeviceNames;
    }

    public void setSDeviceNames(String sDeviceNames) {
        this.sDeviceNames = sDeviceNames;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSLinkageActionId() {
        return sLinkageActionId;
    }

    public void setSLinkageActionId(String sLinkageActionId) {
        this.sLinkageActionId = sLinkageActionId;
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getSUpdateUser() {
        return sUpdateUser;
    }

    public void setSUpdateUser(String sUpdateUser) {
        this.sUpdateUser = sUpdateUser;
    }
}
