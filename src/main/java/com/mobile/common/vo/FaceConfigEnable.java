/*
 * Write-only face alarm ability settings: an int array and three boolean flags. The flags are
 * primitives, so each is false until its setter runs, and the array is kept by reference.
 */
package com.mobile.common.vo;

public class FaceConfigEnable {
    private int[] faceAlarmConfigAbilityArr;
    private boolean supportFaceAlarmConfig;
    private boolean supportNewAbility;
    private boolean supportShowFaceSetting;

    public void setFaceAlarmConfigAbilityArr(int[] faceAlarmConfigAbilityArr) {
        this.faceAlarmConfigAbilityArr = faceAlarmConfigAbilityArr;
    }

    public void setSupportFaceAlarmConfig(boolean supportFaceAlarmConfig) {
        this.supportFaceAlarmConfig = supportFaceAlarmConfig;
    }

    public void setSupportNewAbility(boolean supportNewAbility) {
        this.supportNewAbility = supportNewAbility;
    }

    public void setSupportShowFaceSetting(boolean supportShowFaceSetting) {
        this.supportShowFaceSetting = supportShowFaceSetting;
    }
}
