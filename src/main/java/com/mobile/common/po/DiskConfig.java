/*
 * Write-only holder of a single disk count, stored without checks.
 */
package com.mobile.common.po;

public class DiskConfig {
    private int diskcnt;

    public void setDiskcnt(int diskcnt) {
        this.diskcnt = diskcnt;
    }
}
