/*
 * Holds one car on a visitor appointment: a plate number, an int flag, its own sId and a
 * sVisitSign value of the kind also stored on VMVisitorAppointmentDetailBean, each with a plain
 * getter and setter.
 */
package com.mobile.widget.widget_visitor.appointmentdetail.bean;

public class VMVisitorCarBean {

    //  iDownFlag	int	下发状态
    //  sCarNo	String	车牌号
    //  sId	String	标识
    //  sVisitSign	String	访客一级标识

    private int iDownFlag;
    private String sCarNo;
    private String sId;
    private String sVisitSign;

    /**
     * Raw flag, 0 when never set, with no range checks.
     */
    public int getiDownFlag() {
        return iDownFlag;
    }

    public void setiDownFlag(int iDownFlag) {
        this.iDownFlag = iDownFlag;
    }

    /**
     * CarAdapter shows this as the row text. A null plate leaves the TextView empty.
     */
    public String getsCarNo() {
        return sCarNo;
    }

    public void setsCarNo(String sCarNo) {
        this.sCarNo = sCarNo;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getsVisitSign() {
        return sVisitSign;
    }

    public void setsVisitSign(String sVisitSign) {
        this.sVisitSign = sVisitSign;
    }

    /**
     * Prints all four fields, with unset strings shown as null.
     */
    @Override
    public String toString() {
        return "VMVisitorCarBean{" +
                "iDownFlag=" + iDownFlag +
                ", sCarNo='" + sCarNo + '\'' +
                ", sId='" + sId + '\'' +
                ", sVisitSign='" + sVisitSign + '\'' +
                '}';
    }
}
