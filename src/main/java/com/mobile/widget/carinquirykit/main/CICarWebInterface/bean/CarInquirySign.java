package com.mobile.widget.carinquirykit.main.CICarWebInterface.bean;

/**
 * A tab of the car inquiry: its query type (CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_*) and caption.
 */
public class CarInquirySign {
    private int iType;
    private String mCaption;

    public CarInquirySign(int iType, String mCaption) {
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
