/*
 * Write-only ability result: a channel count, an entry count, a result code and two int arrays
 * named for ids and values.
 */
package com.mobile.common.po;

public class DeviceAbility {
    private int chnNum;
    private int count;
    private int[] id_list;
    private int result;
    private int[] value_list;

    public void setChnNum(int chnNum) {
        this.chnNum = chnNum;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Stores the caller's array by reference; nothing here pairs it with value_list or checks it
     * against count.
     */
    public void setId_list(int[] id_list) {
        this.id_list = id_list;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setValue_list(int[] value_list) {
        this.value_list = value_list;
    }
}
