/*
 * Write-only face library record; libId is a boxed Integer, so unlike an int field it may hold
 * null.
 */
package com.mobile.common.po;

public class FaceLibraryInfo {
    private Integer libId;
    private String libName;
    private String libText;

    public void setLibId(Integer libId) {
        this.libId = libId;
    }

    public void setLibName(String libName) {
        this.libName = libName;
    }

    public void setLibText(String libText) {
        this.libText = libText;
    }
}
