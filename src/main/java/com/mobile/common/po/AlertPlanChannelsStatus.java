/*
 * Read-only channel list and count; nothing in this class assigns either field.
 */
package com.mobile.common.po;

public class AlertPlanChannelsStatus {
    private int[] chn_list;
    private int count;

    public int[] getChn_list() {
        return chn_list;
    }

    public int getCount() {
        return count;
    }
}
