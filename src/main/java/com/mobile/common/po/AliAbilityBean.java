/*
 * Read-only pair of type codes; no method in this class assigns either field.
 */
package com.mobile.common.po;

public class AliAbilityBean {
    private int majorType;
    private int minorType;

    public int getMajorType() {
        return majorType;
    }

    public int getMinorType() {
        return minorType;
    }
}
