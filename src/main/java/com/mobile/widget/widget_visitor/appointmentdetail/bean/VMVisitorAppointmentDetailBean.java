/*
 * Carries the full detail of one visitor appointment: its time window, approval state, the main
 * visitor's identity and document fields, access area and card, receiver, visit reason, and the
 * lists of accompanying cars and visitors. Every field is private with a plain getter and setter
 * and no checks, so values stay exactly as set, with int fields at 0 and the rest null until
 * assigned. The two lists hold VMVisitorCarBean and VMVisitorPersonBean items, the element types
 * CarAdapter and RegistrationAdapter take. Several values are stored twice in different forms, and
 * nothing here keeps each pair in step.
 */
package com.mobile.widget.widget_visitor.appointmentdetail.bean;

import java.util.List;

public class VMVisitorAppointmentDetailBean {

//   dtStartTime	String	预约开始时间
//   iAppointmentStatus	int	审批状态
//   iCardType	int	证件类型
    private String dtEndTime;
    /**
     * Times are kept as strings and never parsed here, so their format is whatever was set.
     */
    private String dtLeaveTime;
    private String dtStartTime;
    /**
     * Raw status code. Its display text sits separately in sAppointmentStatusName, and setting one
     * leaves the other unchanged.
     */
    private int iAppointmentStatus;
    private int iCardType;
    /**
     * These int flags have no range checks and read 0 when never set.
     */
    private int iCollectCard;
    private int iDataSources;
    private int iVerificationFlag;
    /**
     * Stored apart from sVisitors, so nothing makes it equal to that list's size.
     */
    private int iVisitorNumber;
    private String sAccessArea;             //通行区域
    private String sAccessAreaName;         //通行区域名称
    private String sAccessCardNumber;       //通行卡片
    private String sAppointmentStatusName;  //审批状态名称
    private String sAuditProcessSid;        //审批流程标识
    private String sCardNo;                 //证件号码
    private String sCardTypeName;           //证件类型名称
    /**
     * This plate text is independent of the sVisitorCars list, and updating one does not touch the
     * other.
     */
    private String sCars;                   //车牌号码
    private String sFaceimageUrl;           //人脸照片
    private String sGateConfrimer;          //审核人员
    private String sId;                     //预定标识
    private String sMobile;                 //手机号
    private String sName;                   //访客姓名
    private String sPersonNo;               //人员编号
    private String sPersonSid;
    /**
     * Receiver id and name are separate fields, so changing the id does not refresh the name.
     */
    private String sReceiverId;
    private String sReceiverName;
    private String sRemarks;
    private String sVisitReason;
    /**
     * Paired with the sVisitReason text above, but the two are set independently.
     */
    private String sVisitReasonSid;
    private String sVisitSign;
    /**
     * Stays null until set. CarAdapter treats a null list as zero rows.
     */
    private List<VMVisitorCarBean> sVisitorCars;
    /**
     * Stays null until set. RegistrationAdapter shows no rows for null, and in its collapsed mode
     * shows at most the first entry.
     */
    private List<VMVisitorPersonBean> sVisitors;
    private String sWorkFlowId;

    public String getDtEndTime() {
        return dtEndTime;
    }

    public void setDtEndTime(String dtEndTime) {
        this.dtEndTime = dtEndTime;
    }

    public String getDtLeaveTime() {
        return dtLeaveTime;
    }

    public void setDtLeaveTime(String dtLeaveTime) {
        this.dtLeaveTime = dtLeaveTime;
    }

    public String getDtStartTime() {
        return dtStartTime;
    }

    public void setDtStartTime(String dtStartTime) {
        this.dtStartTime = dtStartTime;
    }

    /**
     * Returns 0 both when the status was never set and when 0 was set, and callers cannot tell the
     * two apart.
     */
    public int getiAppointmentStatus() {
        return iAppointmentStatus;
    }

    public void setiAppointmentStatus(int iAppointmentStatus) {
        this.iAppointmentStatus = iAppointmentStatus;
    }

    public int getiCardType() {
        return iCardType;
    }

    public void setiCardType(int iCardType) {
        this.iCardType = iCardType;
    }

    public int getiCollectCard() {
        return iCollectCard;
    }

    public void setiCollectCard(int iCollectCard) {
        this.iCollectCard = iCollectCard;
    }

    public int getiDataSources() {
        return iDataSources;
    }

    public void setiDataSources(int iDataSources) {
        this.iDataSources = iDataSources;
    }

    public int getiVerificationFlag() {
        return iVerificationFlag;
    }

    public void setiVerificationFlag(int iVerificationFlag) {
        this.iVerificationFlag = iVerificationFlag;
    }

    /**
     * Returns the stored count as given, which may differ from getsVisitors().size().
     */
    public int getiVisitorNumber() {
        return iVisitorNumber;
    }

    public void setiVisitorNumber(int iVisitorNumber) {
        this.iVisitorNumber = iVisitorNumber;
    }

    public String getsAccessArea() {
        return sAccessArea;
    }

    public void setsAccessArea(String sAccessArea) {
        this.sAccessArea = sAccessArea;
    }

    public String getsAccessAreaName() {
        return sAccessAreaName;
    }

    public void setsAccessAreaName(String sAccessAreaName) {
        this.sAccessAreaName = sAccessAreaName;
    }

    public String getsAccessCardNumber() {
        return sAccessCardNumber;
    }

    public void setsAccessCardNumber(String sAccessCardNumber) {
        this.sAccessCardNumber = sAccessCardNumber;
    }

    public String getsAppointmentStatusName() {
        return sAppointmentStatusName;
    }

    public void setsAppointmentStatusName(String sAppointmentStatusName) {
        this.sAppointmentStatusName = sAppointmentStatusName;
    }

    public String getsAuditProcessSid() {
        return sAuditProcessSid;
    }

    public void setsAuditProcessSid(String sAuditProcessSid) {
        this.sAuditProcessSid = sAuditProcessSid;
    }

    public String getsCardNo() {
        return sCardNo;
    }

    public void setsCardNo(String sCardNo) {
        this.sCardNo = sCardNo;
    }

    public String getsCardTypeName() {
        return sCardTypeName;
    }

    public void setsCardTypeName(String sCardTypeName) {
        this.sCardTypeName = sCardTypeName;
    }

    /**
     * Returns the plate text exactly as set, null if unset, with no splitting into separate
     * plates.
     */
    public String getsCars() {
        return sCars;
    }

    public void setsCars(String sCars) {
        this.sCars = sCars;
    }

    public String getsFaceimageUrl() {
        return sFaceimageUrl;
    }

    public void setsFaceimageUrl(String sFaceimageUrl) {
        this.sFaceimageUrl = sFaceimageUrl;
    }

    public String getsGateConfrimer() {
        return sGateConfrimer;
    }

    public void setsGateConfrimer(String sGateConfrimer) {
        this.sGateConfrimer = sGateConfrimer;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getsMobile() {
        return sMobile;
    }

    public void setsMobile(String sMobile) {
        this.sMobile = sMobile;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsPersonNo() {
        return sPersonNo;
    }

    public void setsPersonNo(String sPersonNo) {
        this.sPersonNo = sPersonNo;
    }

    public String getsPersonSid() {
        return sPersonSid;
    }

    public void setsPersonSid(String sPersonSid) {
        this.sPersonSid = sPersonSid;
    }

    public String getsReceiverId() {
        return sReceiverId;
    }

    public void setsReceiverId(String sReceiverId) {
        this.sReceiverId = sReceiverId;
    }

    public String getsReceiverName() {
        return sReceiverName;
    }

    public void setsReceiverName(String sReceiverName) {
        this.sReceiverName = sReceiverName;
    }

    public String getsRemarks() {
        return sRemarks;
    }

    public void setsRemarks(String sRemarks) {
        this.sRemarks = sRemarks;
    }

    public String getsVisitReason() {
        return sVisitReason;
    }

    public void setsVisitReason(String sVisitReason) {
        this.sVisitReason = sVisitReason;
    }

    public String getsVisitReasonSid() {
        return sVisitReasonSid;
    }

    public void setsVisitReasonSid(String sVisitReasonSid) {
        this.sVisitReasonSid = sVisitReasonSid;
    }

    public String getsVisitSign() {
        return sVisitSign;
    }

    public void setsVisitSign(String sVisitSign) {
        this.sVisitSign = sVisitSign;
    }

    /**
     * Returns the stored list itself, so passing it to CarAdapter shares one instance, and edits
     * through either side are seen by both.
     */
    public List<VMVisitorCarBean> getsVisitorCars() {
        return sVisitorCars;
    }

    /**
     * Keeps the caller's list by reference, without copying it.
     */
    public void setsVisitorCars(List<VMVisitorCarBean> sVisitorCars) {
        this.sVisitorCars = sVisitorCars;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this bean.
     */
    public List<VMVisitorPersonBean> getsVisitors() {
        return sVisitors;
    }

    /**
     * Keeps the caller's list by reference. Passing null clears it, and the adapters then show no
     * rows.
     */
    public void setsVisitors(List<VMVisitorPersonBean> sVisitors) {
        this.sVisitors = sVisitors;
    }

    public String getsWorkFlowId() {
        return sWorkFlowId;
    }

    public void setsWorkFlowId(String sWorkFlowId) {
        this.sWorkFlowId = sWorkFlowId;
    }

    /**
     * Lists every field and prints the two lists through their elements' toString. The output
     * therefore carries names, document numbers and mobile numbers of the main visitor and every
     * listed visitor.
     */
    @Override
    public String toString() {
        return "VMVisitorAppointmentDetailBean{" +
                "dtEndTime='" + dtEndTime + '\'' +
                ", dtLeaveTime='" + dtLeaveTime + '\'' +
                ", dtStartTime='" + dtStartTime + '\'' +
                ", iAppointmentStatus=" + iAppointmentStatus +
                ", iCardType=" + iCardType +
                ", iCollectCard=" + iCollectCard +
                ", iDataSources=" + iDataSources +
                ", iVerificationFlag=" + iVerificationFlag +
                ", iVisitorNumber=" + iVisitorNumber +
                ", sAccessArea='" + sAccessArea + '\'' +
                ", sAccessAreaName='" + sAccessAreaName + '\'' +
                ", sAccessCardNumber='" + sAccessCardNumber + '\'' +
                ", sAppointmentStatusName='" + sAppointmentStatusName + '\'' +
                ", sAuditProcessSid='" + sAuditProcessSid + '\'' +
                ", sCardNo='" + sCardNo + '\'' +
                ", sCardTypeName='" + sCardTypeName + '\'' +
                ", sCars='" + sCars + '\'' +
                ", sFaceimageUrl='" + sFaceimageUrl + '\'' +
                ", sGateConfrimer='" + sGateConfrimer + '\'' +
                ", sId='" + sId + '\'' +
                ", sMobile='" + sMobile + '\'' +
                ", sName='" + sName + '\'' +
                ", sPersonNo='" + sPersonNo + '\'' +
                ", sPersonSid='" + sPersonSid + '\'' +
                ", sReceiverId='" + sReceiverId + '\'' +
                ", sReceiverName='" + sReceiverName + '\'' +
                ", sRemarks='" + sRemarks + '\'' +
                ", sVisitReason='" + sVisitReason + '\'' +
                ", sVisitReasonSid='" + sVisitReasonSid + '\'' +
                ", sVisitSign='" + sVisitSign + '\'' +
                ", sVisitorCars=" + sVisitorCars +
                ", sVisitors=" + sVisitors +
                ", sWorkFlowId='" + sWorkFlowId + '\'' +
                '}';
    }
}
