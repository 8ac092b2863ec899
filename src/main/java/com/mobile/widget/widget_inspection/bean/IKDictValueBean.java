package com.mobile.widget.widget_inspection.bean;

import java.io.Serializable;

/**
 * One value of the report type dictionary (tag XJSB_SBLX): its id, code and caption, and whether
 * the type popup shows it selected.
 */
public class IKDictValueBean implements Serializable {
    private String sId;
    private String sTag;
    private String sCode;
    private String sValue;
    private boolean selected;

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getsTag() {
        return sTag;
    }

    public void setsTag(String sTag) {
        this.sTag = sTag;
    }

    public String getsCode() {
        return sCode;
    }

    public void setsCode(String sCode) {
        this.sCode = sCode;
    }

    public String getsValue() {
        return sValue;
    }

    public void setsValue(String sValue) {
        this.sValue = sValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
