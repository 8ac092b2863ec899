/*
 * Holds one visitor's identity and contact data: document type as a code and as text, document
 * number, access card number, face photo URL, id, mobile and name. Each field has a plain getter
 * and setter with no checks. RegistrationAdapter reads the photo URL, name, document type text,
 * document number and mobile to fill one row.
 */
package com.mobile.widget.widget_visitor.appointmentdetail.bean;

public class VMVisitorPersonBean {
//   iCardType	int	证件类型
//   iCardTypeDesc	String	证件类型描述
//   sAccessCardNumber	String	通行卡号
//   sCardNo	String	证件号码
//   sFaceimageUrl	String	照片url
//   sId	String	人员标识
//   sMobile	String	手机号
//   sName	String	姓名

    private int iCardType;
    /**
     * Despite its prefix this is a String. It is the document type text the row displays, kept
     * apart from the int iCardType code, and the two are not kept in step.
     */
    private String iCardTypeDesc;
    private String sAccessCardNumber;
    private String sCardNo;
    /**
     * Glide loads this into the row, and the same URL is handed to the image browser on tap. A
     * failed load shows the placeholder drawable instead.
     */
    private String sFaceimageUrl;
    private String sId;
    private String sMobile;
    private String sName;

    public int getiCardType() {
        return iCardType;
    }

    public void setiCardType(int iCardType) {
        this.iCardType = iCardType;
    }

    /**
     * Returns the text as set. A null value leaves the document type TextView empty.
     */
    public String getiCardTypeDesc() {
        return iCardTypeDesc;
    }

    public void setiCardTypeDesc(String iCardTypeDesc) {
        this.iCardTypeDesc = iCardTypeDesc;
    }

    public String getsAccessCardNumber() {
        return sAccessCardNumber;
    }

    public void setsAccessCardNumber(String sAccessCardNumber) {
        this.sAccessCardNumber = sAccessCardNumber;
    }

    /**
     * Shown as is in the row, with no masking or formatting.
     */
    public String getsCardNo() {
        return sCardNo;
    }

    public void setsCardNo(String sCardNo) {
        this.sCardNo = sCardNo;
    }

    public String getsFaceimageUrl() {
        return sFaceimageUrl;
    }

    public void setsFaceimageUrl(String sFaceimageUrl) {
        this.sFaceimageUrl = sFaceimageUrl;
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

    /**
     * Prints every field, including name, document number and mobile, with unset strings shown as
     * null.
     */
    @Override
    public String toString() {
        return "VMVisitorPersonBean{" +
                "iCardType=" + iCardType +
                ", iCardTypeDesc='" + iCardTypeDesc + '\'' +
                ", sAccessCardNumber='" + sAccessCardNumber + '\'' +
                ", sCardNo='" + sCardNo + '\'' +
                ", sFaceimageUrl='" + sFaceimageUrl + '\'' +
                ", sId='" + sId + '\'' +
                ", sMobile='" + sMobile + '\'' +
                ", sName='" + sName + '\'' +
                '}';
    }
}
