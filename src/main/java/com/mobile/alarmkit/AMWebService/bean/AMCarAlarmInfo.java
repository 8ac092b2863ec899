/*
 * Plain serializable holder of one vehicle alarm's fields, set through setters and read through
 * getters; no method here checks, converts or combines a value. It implements Serializable without
 * declaring a serialVersionUID, so Java computes the version from the class shape: adding,
 * removing or retyping a field makes copies serialized before that change fail to deserialize.
 */
package com.mobile.alarmkit.AMWebService.bean;

import java.io.Serializable;

/**
 * One vehicle alarm: an illegal record or a disposition (control task) record. alarmType is not
 * sent by the platform; the list sets it to 0 for illegal records and 1 for disposition records.
 * storageUrl1 and storageUrl2 hold JSON arrays describing the capture and checkpoint pictures.
 */
public class AMCarAlarmInfo implements Serializable {
    private String motorVehicleID;
    private String plateNo;
    /**
     * The time is kept as text exactly as given; nothing here parses or validates it, so sorting
     * or comparing alarms by time needs the reader to parse it first.
     */
    private String passTime;
    private String plateColorName;
    private String vehicleClassName;
    private String vehicleColorName;
    private String tollgateName;
    private String illegalName;
    private String controlTaskName;
    /**
     * An int field reads 0 when never set, so a missing speed and a real speed of 0 look the same.
     */
    private int speed;
    /**
     * Stored unparsed; this class never looks inside the JSON, so a malformed array goes unnoticed
     * until the code reading the pictures parses it, and null means none was set.
     */
    private String storageUrl1;
    private String storageUrl2;
    /**
     * An int field defaults to 0, so an instance whose setAlarmType was never called reads as an
     * illegal record; a disposition record needs an explicit 1.
     */
    private int alarmType;

    public String getMotorVehicleID() {
        return motorVehicleID;
    }

    public void setMotorVehicleID(String motorVehicleID) {
        this.motorVehicleID = motorVehicleID;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getPassTime() {
        return passTime;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
    }

    public String getPlateColorName() {
        return plateColorName;
    }

    public void setPlateColorName(String plateColorName) {
        this.plateColorName = plateColorName;
    }

    public String getVehicleClassName() {
        return vehicleClassName;
    }

    public void setVehicleClassName(String vehicleClassName) {
        this.vehicleClassName = vehicleClassName;
    }

    public String getVehicleColorName() {
        return vehicleColorName;
    }

    public void setVehicleColorName(String vehicleColorName) {
        this.vehicleColorName = vehicleColorName;
    }

    public String getTollgateName() {
        return tollgateName;
    }

    public void setTollgateName(String tollgateName) {
        this.tollgateName = tollgateName;
    }

    public String getIllegalName() {
        return illegalName;
    }

    public void setIllegalName(String illegalName) {
        this.illegalName = illegalName;
    }

    public String getControlTaskName() {
        return controlTaskName;
    }

    public void setControlTaskName(String controlTaskName) {
        this.controlTaskName = controlTaskName;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getStorageUrl1() {
        return storageUrl1;
    }

    public void setStorageUrl1(String storageUrl1) {
        this.storageUrl1 = storageUrl1;
    }

    public String getStorageUrl2() {
        return storageUrl2;
    }

    public void setStorageUrl2(String storageUrl2) {
        this.storageUrl2 = storageUrl2;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }
}
