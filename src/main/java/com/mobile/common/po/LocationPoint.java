/*
 * Read-only pair of boxed Integer values that no method here assigns, so either getter may return
 * null.
 */
package com.mobile.common.po;

public class LocationPoint {
    private Integer XP;
    private Integer YP;

    public Integer getXP() {
        return XP;
    }

    public Integer getYP() {
        return YP;
    }
}
