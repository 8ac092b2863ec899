package com.mobile.widget.personinquirykit.bean;

/**
 * A tab of the person inquiry: its type (0 access records, 1 face records) and caption.
 */
public class PersonInquirySign {
    private int iType;
    private String mCaption;

    public PersonInquirySign(int iType, String mCaption) {
        this.iType = iType;
        this.mCaption = mCaption;
    }

    public int getiType() {
        return iType;
    }

    public String getmCaption() {
        return mCaption;
    }
}
