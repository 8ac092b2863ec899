/*
 * Holds one visitor record, the element type of the content lists the list and detail requests
 * deliver. It is a flat set of private fields, each with a plain getter and setter, plus two
 * status constants and a toString that prints every field. Nothing validates the fields or links
 * one to another: int fields read 0 and reference fields read null until set.
 */
package com.mobile.widget.widget_visitor.visitor;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a field changes it, and previously serialized instances then fail to deserialize.
 */
public class Visitor implements Serializable {
    /**
     * 在访
     */
    public static final int VISITER_STATE_VISITING = 5;
    /**
     * 滞留
     */
    public static final int VISITER_STATE_RETENTION = 7;
    /**
     * Each field is written only by its setter within this class, so any value, including null or
     * a negative int, is stored exactly as given.
     */
    private String dtEndTime;
    /**
     * dtLeaveTime, sVisitorCars and sVisitors are typed Object and accept a value of any type;
     * code that reads them must check the actual type before casting.
     */
    private Object dtLeaveTime;
    private String dtStartTime;
    /**
     * The int fields default to 0, so a record whose int was never set cannot be told apart from
     * one set to 0.
     */
    private int iAppointmentStatus;
    private int iCarNumber;
    private int iCardType;
    private int iCollectCard;
    private int iDataSources;
    private int iExpandTime;
    private int iOperateFlag;
    private int iVerificationFlag;
    private int iVisitorNumber;
    private String sAccessArea;
    private String sAccessAreaName;
    private String sAccessCardNumber;
    private String sAppointmentStatusName;
    private String sAuditProcessSid;
    private String sCardNo;
    private String sCardTypeName;
    private String sCars;
    private String sFaceimageUrl;
    private String sGateConfirmer;
    private String sId;
    private String sMobile;
    private String sName;
    private String sPersonNo;
    private String sPersonSid;
    private String sReceiverId;
    private String sReceiverName;
    private String sRemarks;
    private String sVisitReason;
    private String sVisitReasonSid;
    private String sVisitSign;
    private Object sVisitorCars;
    private Object sVisitors;
    private String sWorkFlowId;

    public String getDtEndTime() {
        return dtEndTime;
    }

    public void setDtEndTime(String dtEndTime) {
        this.dtEndTime = dtEndTime;
    }

    /**
     * Returns exactly what was last set, possibly null, with no copy.
     */
    public Object getDtLeaveTime() {
        return dtLeaveTime;
    }

    public void setDtLeaveTime(Object dtLeaveTime) {
        this.dtLeaveTime = dtLeaveTime;
    }

    public String getDtStartTime() {
        return dtStartTime;
    }

    public void setDtStartTime(String dtStartTime) {
        this.dtStartTime = dtStartTime;
    }

    /**
     * Returns a plain int of the same type as VISITER_STATE_VISITING and VISITER_STATE_RETENTION,
     * so it can be compared with them using ==.
     */
    public int getIAppointmentStatus() {
        return iAppointmentStatus;
    }

    /**
     * No check ties the value to the two constants; any int is kept.
     */
    public void setIAppointmentStatus(int iAppointmentStatus) {
        this.iAppointmentStatus = iAppointmentStatus;
    }

    public int getICarNumber() {
        return iCarNumber;
    }

    public void setICarNumber(int iCarNumber) {
        this.iCarNumber = iCarNumber;
    }

    public int getICardType() {
        return iCardType;
    }

    public void setICardType(int iCardType) {
        this.iCardType = iCardType;
    }

    public int getICollectCard() {
        return iCollectCard;
    }

    public void setICollectCard(int iCollectCard) {
        this.iCollectCard = iCollectCard;
    }

    public int getIDataSources() {
        return iDataSources;
    }

    public void setIDataSources(int iDataSources) {
        this.iDataSources = iDataSources;
    }

    public int getIExpandTime() {
        return iExpandTime;
    }

    public void setIExpandTime(int iExpandTime) {
        this.iExpandTime = iExpandTime;
    }

    public int getIOperateFlag() {
        return iOperateFlag;
    }

    public void setIOperateFlag(int iOperateFlag) {
        this.iOperateFlag = iOperateFlag;
    }

    public int getIVerificationFlag() {
        return iVerificationFlag;
    }

    public void setIVerificationFlag(int iVerificationFlag) {
        this.iVerificationFlag = iVerificationFlag;
    }

    public int getIVisitorNumber() {
        return iVisitorNumber;
    }

    public void setIVisitorNumber(int iVisitorNumber) {
        this.iVisitorNumber = iVisitorNumber;
    }

    public String getSAccessArea() {
        return sAccessArea;
    }

    public void setSAccessArea(String sAccessArea) {
        this.sAccessArea = sAccessArea;
    }

    public String getSAccessAreaName() {
        return sAccessAreaName;
    }

    public void setSAccessAreaName(String sAccessAreaName) {
        this.sAccessAreaName = sAccessAreaName;
    }

    public String getSAccessCardNumber() {
        return sAccessCardNumber;
    }

    public void setSAccessCardNumber(String sAccessCardNumber) {
        this.sAccessCardNumber = sAccessCardNumber;
    }

    public String getSAppointmentStatusName() {
        return sAppointmentStatusName;
    }

    public void setSAppointmentStatusName(String sAppointmentStatusName) {
        this.sAppointmentStatusName = sAppointmentStatusName;
    }

    public String getSAuditProcessSid() {
        return sAuditProcessSid;
    }

    public void setSAuditProcessSid(String sAuditProcessSid) {
        this.sAuditProcessSid = sAuditProcessSid;
    }

    public String getSCardNo() {
        return sCardNo;
    }

    public void setSCardNo(String sCardNo) {
        this.sCardNo = sCardNo;
    }

    public String getSCardTypeName() {
        return sCardTypeName;
    }

    public void setSCardTypeName(String sCardTypeName) {
        this.sCardTypeName = sCardTypeName;
    }

    public String getSCars() {
        return sCars;
    }

    public void setSCars(String sCars) {
        this.sCars = sCars;
    }

    public String getSFaceimageUrl() {
        return sFaceimageUrl;
    }

    public void setSFaceimageUrl(String sFaceimageUrl) {
        this.sFaceimageUrl = sFaceimageUrl;
    }

    public String getSGateConfirmer() {
        return sGateConfirmer;
    }

    public void setSGateConfirmer(String sGateConfirmer) {
        this.sGateConfirmer = sGateConfirmer;
    }

    public String getSId() {
        return sId;
    }

    /**
     * Replaces the value returned by getSId; apart from its getter, only toString reads this
     * field.
     */
    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSMobile() {
        return sMobile;
    }

    public void setSMobile(String sMobile) {
        this.sMobile = sMobile;
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getSPersonNo() {
        return sPersonNo;
    }

    public void setSPersonNo(String sPersonNo) {
        this.sPersonNo = sPersonNo;
    }

    public String getSPersonSid() {
        return sPersonSid;
    }

    public void setSPersonSid(String sPersonSid) {
        this.sPersonSid = sPersonSid;
    }

    public String getSReceiverId() {
        return sReceiverId;
    }

    public void setSReceiverId(String sReceiverId) {
        this.sReceiverId = sReceiverId;
    }

    public String getSReceiverName() {
        return sReceiverName;
    }

    public void setSReceiverName(String sReceiverName) {
        this.sReceiverName = sReceiverName;
    }

    public String getSRemarks() {
        return sRemarks;
    }

    public void setSRemarks(String sRemarks) {
        this.sRemarks = sRemarks;
    }

    /**
     * Unlike its neighbours, this pair is spelled with a lowercase s after get and set. Callers,
     * and any tool that maps method names to property names, must use that exact spelling.
     */
    public String getsVisitReason() {
        return sVisitReason;
    }

    public void setsVisitReason(String sVisitReason) {
        this.sVisitReason = sVisitReason;
    }

    public String getSVisitReasonSid() {
        return sVisitReasonSid;
    }

    public void setSVisitReasonSid(String sVisitReasonSid) {
        this.sVisitReasonSid = sVisitReasonSid;
    }

    public String getSVisitSign() {
        return sVisitSign;
    }

    public void setSVisitSign(String sVisitSign) {
        this.sVisitSign = sVisitSign;
    }

    /**
     * Like the other Object fields, this getter returns the stored reference itself. A change made
     * to a mutable value through it is seen by every holder of this record.
     */
    public Object getSVisitorCars() {
        return sVisitorCars;
    }

    public void setSVisitorCars(Object sVisitorCars) {
        this.sVisitorCars = sVisitorCars;
    }

    public Object getSVisitors() {
        return sVisitors;
    }

    public void setSVisitors(Object sVisitors) {
        this.sVisitors = sVisitors;
    }

    public String getSWorkFlowId() {
        return sWorkFlowId;
    }

    /**
     * This is the last field in declaration order, which is also the order toString prints them
     * in.
     */
    public void setSWorkFlowId(String sWorkFlowId) {
        this.sWorkFlowId = sWorkFlowId;
    }

    /**
     * Builds one string by concatenation in field declaration order. String fields are wrapped in
     * single quotes; int and Object fields are not, and Object fields print through their own
     * toString. A fresh instance prints Visitor{dtEndTime='null', dtLeaveTime=null,
     * dtStartTime='null', iAppointmentStatus=0, and so on, because a null reference concatenates
     * as null. The split ", sRemarks" + "='" joins into the same form as the other quoted fields.
     * A new field appears here only if it is added by hand.
     */
    @Override

    public String toString() {
        return "Visitor{" + "dtEndTime='" + dtEndTime + '\'' + ", dtLeaveTime=" + dtLeaveTime + ", dtStartTime='" +
                dtStartTime + '\'' + ", iAppointmentStatus=" + iAppointmentStatus + ", iCarNumber=" + iCarNumber +
                ", iCardType=" + iCardType + ", iCollectCard=" + iCollectCard + ", iDataSources=" + iDataSources +
                ", iExpandTime=" + iExpandTime + ", iOperateFlag=" + iOperateFlag + ", iVerificationFlag=" +
                iVerificationFlag + ", iVisitorNumber=" + iVisitorNumber + ", sAccessArea='" + sAccessArea + '\'' +
                ", sAccessAreaName='" + sAccessAreaName + '\'' + ", sAccessCardNumber='" + sAccessCardNumber + '\'' +
                ", sAppointmentStatusName='" + sAppointmentStatusName + '\'' + ", sAuditProcessSid='" +
                sAuditProcessSid + '\'' + ", sCardNo='" + sCardNo + '\'' + ", sCardTypeName='" + sCardTypeName + '\'' +
                ", sCars='" + sCars + '\'' + ", sFaceimageUrl='" + sFaceimageUrl + '\'' + ", sGateConfirmer='" +
                sGateConfirmer + '\'' + ", sId='" + sId + '\'' + ", sMobile='" + sMobile + '\'' + ", sName='" +
                sName + '\'' + ", sPersonNo='" + sPersonNo + '\'' + ", sPersonSid='" + sPersonSid + '\'' +
                ", sReceiverId='" + sReceiverId + '\'' + ", sReceiverName='" + sReceiverName + '\'' + ", sRemarks" +
                "='" + sRemarks + '\'' + ", sVisitReason='" + sVisitReason + '\'' + ", sVisitReasonSid='" +
                sVisitReasonSid + '\'' + ", sVisitSign='" + sVisitSign + '\'' + ", sVisitorCars=" + sVisitorCars +
                ", sVisitors=" + sVisitors + ", sWorkFlowId='" + sWorkFlowId + '\'' + '}';
    }
}
