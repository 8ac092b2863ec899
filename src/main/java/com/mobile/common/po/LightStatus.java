/*
 * Write-only LED state: a count, a value array and a separate size, none of them derived from the
 * array's length.
 */
package com.mobile.common.po;

public class LightStatus {
    private int ledcnt;
    private int[] ledvalue;
    private int ledvaluesize;

    public void setLedcnt(int ledcnt) {
        this.ledcnt = ledcnt;
    }

    public void setLedvalue(int[] ledvalue) {
        this.ledvalue = ledvalue;
    }

    public void setLedvaluesize(int ledvaluesize) {
        this.ledvaluesize = ledvaluesize;
    }
}
