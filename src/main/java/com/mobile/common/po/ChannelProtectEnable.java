/*
 * Read-only channel array, count and enable flag; no method in this class assigns any of them.
 */
package com.mobile.common.po;

public class ChannelProtectEnable {
    private int[] chn;
    private int count;
    private int enable;

    public int[] getChn() {
        return chn;
    }

    public int getCount() {
        return count;
    }

    public int getEnable() {
        return enable;
    }
}
