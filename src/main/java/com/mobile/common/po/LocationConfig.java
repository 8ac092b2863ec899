/*
 * Location settings for a channel: a point count, a result code and an array of LocationPoint;
 * only the sites array can be read back.
 */
package com.mobile.common.po;

public class LocationConfig {
    private int chnNum;
    private int pointCount;
    private int result;
    private LocationPoint[] sites;

    public void setChnNum(int chnNum) {
        this.chnNum = chnNum;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Returns the stored array itself, not a copy, and pointCount is not checked against its
     * length.
     */
    public LocationPoint[] getSites() {
        return sites;
    }

    public void setSites(LocationPoint[] sites) {
        this.sites = sites;
    }
}
