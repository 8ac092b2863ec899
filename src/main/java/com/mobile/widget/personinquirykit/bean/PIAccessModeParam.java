package com.mobile.widget.personinquirykit.bean;

import java.io.Serializable;

/**
 * One access mode of the PERSON_ACCESS_METHOD dictionary: its code (the record's iAccessModeId as
 * text) and its label. Callers read the code as getSCode and as getsCode.
 */
public class PIAccessModeParam implements Serializable {
    private String sCode;
    private String label;

    public String getSCode() {
        return sCode;
    }

    public String getsCode() {
        return sCode;
    }

    public void setSCode(String sCode) {
        this.sCode = sCode;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
