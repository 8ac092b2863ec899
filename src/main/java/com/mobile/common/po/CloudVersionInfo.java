/*
 * Parallel arrays of channels, dates, reserved strings and versions, plus a count and a type; the
 * arrays have getters and setters, and the count and type are write-only.
 */
package com.mobile.common.po;

public class CloudVersionInfo {
    private int[] iChn;
    private int iCount;
    private int iType;
    private String[] strDate;
    private String[] strReserv;
    private String[] strVer;

    public int[] getiChn() {
        return iChn;
    }

    /**
     * Each array setter keeps the caller's reference; nothing here checks that the four arrays
     * share one length or that this length equals iCount.
     */
    public void setiChn(int[] iChn) {
        this.iChn = iChn;
    }

    public void setiCount(int iCount) {
        this.iCount = iCount;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }

    public String[] getStrDate() {
        return strDate;
    }

    public void setStrDate(String[] strDate) {
        this.strDate = strDate;
    }

    public String[] getStrReserv() {
        return strReserv;
    }

    public void setStrReserv(String[] strReserv) {
        this.strReserv = strReserv;
    }

    public String[] getStrVer() {
        return strVer;
    }

    public void setStrVer(String[] strVer) {
        this.strVer = strVer;
    }
}
