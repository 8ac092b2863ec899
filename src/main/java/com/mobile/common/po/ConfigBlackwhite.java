/*
 * Write-only filter settings: an IP string array, kept by reference, and an int filter type.
 */
package com.mobile.common.po;

public class ConfigBlackwhite {
    private String[] filter_ip;
    private int filter_type;

    public void setFilter_ip(String[] filter_ip) {
        this.filter_ip = filter_ip;
    }

    public void setFilter_type(int filter_type) {
        this.filter_type = filter_type;
    }
}
