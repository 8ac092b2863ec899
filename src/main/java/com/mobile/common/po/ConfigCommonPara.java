/*
 * Write-only enable flag and parameter type code, each stored exactly as passed in.
 */
package com.mobile.common.po;

public class ConfigCommonPara {
    private int enable;
    private int para_type;

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setPara_type(int para_type) {
        this.para_type = para_type;
    }
}
