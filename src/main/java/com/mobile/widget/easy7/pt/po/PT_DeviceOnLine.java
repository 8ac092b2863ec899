package com.mobile.widget.easy7.pt.po;

import java.io.Serializable;

/**
 * Online state of one device or channel of the platform tree.
 */
public class PT_DeviceOnLine implements Serializable {
    private String strId;
    private String objId;
    private int onLine;

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    /**
     * @return 1 online, 0 offline
     */
    public int getOnLine() {
        return onLine;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }
}
