/*
 * Wraps one RecRule array, stored and returned by reference.
 */
package com.mobile.common.po;

public class TaskSchedule {
    private RecRule[] rec_rule;

    public RecRule[] getRec_rule() {
        return rec_rule;
    }

    public void setRec_rule(RecRule[] rec_rule) {
        this.rec_rule = rec_rule;
    }
}
