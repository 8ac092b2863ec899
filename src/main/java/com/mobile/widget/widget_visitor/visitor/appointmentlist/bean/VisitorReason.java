/*
 * Holds one visit reason record: creation and update times as strings, two integer flags, access
 * area, audit process id, creator and updater, an id and the reason text, plus a local selection
 * flag. The contract's view gets lists of these to rebuild its drop-down menu. The presenter
 * passes them on from the model unchanged.
 */
package com.mobile.widget.widget_visitor.visitor.appointmentlist.bean;

public class VisitorReason {
    private String dtCreateTime;
    private String dtUpdateTime;
    private int iAllowRepeateAccess;
    private int iDelFlg;
    private String sAccessArea;
    private String sAuditProcessSid;
    private String sCreateUser;
    private String sId;
    private String sUpdateUser;
    private String sVisitReason;
    /**
     * Left out of toString, so two reasons that differ only in selection print the same text; only
     * setSelected changes it.
     */
    private boolean isSelected;

    public String getDtCreateTime() {
        return dtCreateTime;
    }

    public void setDtCreateTime(String dtCreateTime) {
        this.dtCreateTime = dtCreateTime;
    }

    public String getDtUpdateTime() {
        return dtUpdateTime;
    }

    public void setDtUpdateTime(String dtUpdateTime) {
        this.dtUpdateTime = dtUpdateTime;
    }

    /**
     * Accessor names keep the field's lowercase prefix letter after get or set, as in
     * getiAllowRepeateAccess and getsId. Renaming them changes the names that callers and
     * reflection see.
     */
    public int getiAllowRepeateAccess() {
        return iAllowRepeateAccess;
    }

    public void setiAllowRepeateAccess(int iAllowRepeateAccess) {
        this.iAllowRepeateAccess = iAllowRepeateAccess;
    }

    public int getiDelFlg() {
        return iDelFlg;
    }

    public void setiDelFlg(int iDelFlg) {
        this.iDelFlg = iDelFlg;
    }

    public String getsAccessArea() {
        return sAccessArea;
    }

    public void setsAccessArea(String sAccessArea) {
        this.sAccessArea = sAccessArea;
    }

    public String getsAuditProcessSid() {
        return sAuditProcessSid;
    }

    public void setsAuditProcessSid(String sAuditProcessSid) {
        this.sAuditProcessSid = sAuditProcessSid;
    }

    public String getsCreateUser() {
        return sCreateUser;
    }

    public void setsCreateUser(String sCreateUser) {
        this.sCreateUser = sCreateUser;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getsUpdateUser() {
        return sUpdateUser;
    }

    public void setsUpdateUser(String sUpdateUser) {
        this.sUpdateUser = sUpdateUser;
    }

    public String getsVisitReason() {
        return sVisitReason;
    }

    public void setsVisitReason(String sVisitReason) {
        this.sVisitReason = sVisitReason;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * As the only constructor, it removes Java's implicit no-argument one. Every instance built in
     * code starts with an id and reason text, and the other fields hold their defaults: null
     * strings, zero ints and false for selection.
     */
    public VisitorReason(String sId, String sVisitReason) {
        this.sId = sId;
        this.sVisitReason = sVisitReason;
    }

    @Override
    public String toString() {
        // Strings are printed in quotes and ints without them, so a reason built with only the
        // constructor prints dtCreateTime='null' and iDelFlg=0.
        return "VisitorReason{" +
                "dtCreateTime='" + dtCreateTime + '\'' +
                ", dtUpdateTime='" + dtUpdateTime + '\'' +
                ", iAllowRepeateAccess=" + iAllowRepeateAccess +
                ", iDelFlg=" + iDelFlg +
                ", sAccessArea='" + sAccessArea + '\'' +
                ", sAuditProcessSid='" + sAuditProcessSid + '\'' +
                ", sCreateUser='" + sCreateUser + '\'' +
                ", sId='" + sId + '\'' +
                ", sUpdateUser='" + sUpdateUser + '\'' +
                ", sVisitReason='" + sVisitReason + '\'' +
                '}';
    }
}
