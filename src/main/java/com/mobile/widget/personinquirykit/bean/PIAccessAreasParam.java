/*
 * Serializable pair of an access organisation's id and display name, with no logic beyond getters
 * and setters; either field stays null until it is set.
 */
package com.mobile.widget.personinquirykit.bean;

import java.io.Serializable;

/**
 * One access area of /pangu/accessAreaManage/getRecord.
 */
public class PIAccessAreasParam implements Serializable {
    private String accessOrgId;
    private String accessOrgName;

    public String getAccessOrgId() {
        return accessOrgId;
    }

    public void setAccessOrgId(String accessOrgId) {
        this.accessOrgId = accessOrgId;
    }

    public String getAccessOrgName() {
        return accessOrgName;
    }

    public void setAccessOrgName(String accessOrgName) {
        this.accessOrgName = accessOrgName;
    }
}
