/*
 * Groups seven lists of AMAlarmTypeInfo, one per category such as sex, race, smile or hat, behind
 * getters and setters. The getters return the stored list itself, so adding to or clearing a
 * returned list changes what this object holds.
 */
package com.mobile.alarmkit.AMWebService.bean;

import java.util.List;

public class FacePersomParam {
    /**
     * Each list field is null until its setter runs, so callers must check for null before reading
     * it.
     */
    private List<AMAlarmTypeInfo> alarm;
    private List<AMAlarmTypeInfo> sex;
    private List<AMAlarmTypeInfo> eyeGlass;
    private List<AMAlarmTypeInfo> race;
    private List<AMAlarmTypeInfo> smile;
    private List<AMAlarmTypeInfo> other;
    private List<AMAlarmTypeInfo> hat;

    public List<AMAlarmTypeInfo> getAlarm() {
        return alarm;
    }

    /**
     * The setter keeps the caller's list reference, not a copy, so later changes made through that
     * reference also show here.
     */
    public void setAlarm(List<AMAlarmTypeInfo> alarm) {
        this.alarm = alarm;
    }

    public List<AMAlarmTypeInfo> getSex() {
        return sex;
    }

    public void setSex(List<AMAlarmTypeInfo> sex) {
        this.sex = sex;
    }

    public List<AMAlarmTypeInfo> getEyeGlass() {
        return eyeGlass;
    }

    public void setEyeGlass(List<AMAlarmTypeInfo> eyeGlass) {
        this.eyeGlass = eyeGlass;
    }

    public List<AMAlarmTypeInfo> getRace() {
        return race;
    }

    public void setRace(List<AMAlarmTypeInfo> race) {
        this.race = race;
    }

    public List<AMAlarmTypeInfo> getSmile() {
        return smile;
    }

    public void setSmile(List<AMAlarmTypeInfo> smile) {
        this.smile = smile;
    }

    public List<AMAlarmTypeInfo> getOther() {
        return other;
    }

    public void setOther(List<AMAlarmTypeInfo> other) {
        this.other = other;
    }

    public List<AMAlarmTypeInfo> getHat() {
        return hat;
    }

    public void setHat(List<AMAlarmTypeInfo> hat) {
        this.hat = hat;
    }
}
