package com.mobile.widget.personinquirykit.bean;

import java.io.Serializable;

/**
 * An access direction offered by the advanced search: its id (-1 all, 1 in, 2 out, 3 unknown) and
 * caption.
 */
public class PIAccessTypes implements Serializable {
    private int accessTypeId;
    private String accessType;

    public int getAccessTypeId() {
        return accessTypeId;
    }

    public void setAccessTypeId(int accessTypeId) {
        this.accessTypeId = accessTypeId;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }
}
