/*
 * Write-only holder of a count and an AlarmOutMsg array; the count is set apart from the array's
 * length.
 */
package com.mobile.common.po;

public class AlarmOutPort {
    private int count;
    private AlarmOutMsg[] list;

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(AlarmOutMsg[] list) {
        this.list = list;
    }
}
