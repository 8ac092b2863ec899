/*
 * Holds one password rule entry as a dictionary record. The presenter reads only value, which it
 * uses as the regular expression that new passwords must match, and sValue, which it shows as the
 * rule hint text.
 */
package com.mobile.E7.login.bean;

/**
 * 密码规则bean
 */
public class PasswordRuleBean {
    private String iDisable;// 是否禁用
    private int iOrder;// 排序
    private String label;// 标签
    private String sCode;// 字典代码
    private String sId;// 字典id
    private String sTag;// 字典标识
    /**
     * Shown unchanged as the hint text, and only when value is non-empty.
     */
    private String sValue;// 字典值(密码规则提示信息)
    /**
     * The presenter compiles this as a regex; an empty value leaves the default rule in place.
     */
    private String value;// 值(密码正则)

    public String getIDisable() {
        return iDisable;
    }

    public void setIDisable(String iDisable) {
        this.iDisable = iDisable;
    }

    public int getIOrder() {
        return iOrder;
    }

    public void setIOrder(int iOrder) {
        this.iOrder = iOrder;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSCode() {
        return sCode;
    }

    public void setSCode(String sCode) {
        this.sCode = sCode;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSTag() {
        return sTag;
    }

    public void setSTag(String sTag) {
        this.sTag = sTag;
    }

    public String getSValue() {
        return sValue;
    }

    public void setSValue(String sValue) {
        this.sValue = sValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
