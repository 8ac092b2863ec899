/*
 * Carries the deployment form's values as plain fields behind getters and setters. Setters store
 * what they get without checks, so null, empty or ill-formed text passes through unchanged. Until
 * set, int fields read 0 and string fields read null.
 */
package com.mobile.widget.face.deployment;

/**
 * What the deployment form submits: the target's picture, type and personal data, the case, the
 * control period (time type 0 for always, 1 for start to end) and the officer in charge.
 */
public class DeploymentInfo {
    /**
     * Path of the chosen picture, stored as given; nothing here checks that the file exists.
     */
    private String targetPicPath;
    /**
     * Numeric type code; nothing here maps it to a caption or limits its range.
     */
    private int targetType;
    private String targetCaption;
    /**
     * Numeric code that reads 0 until set; no values are defined here.
     */
    private int sex;
    /**
     * Identity number kept as text, so leading zeros and letters survive.
     */
    private String targetID;
    /**
     * Birth date as text; its format is not checked.
     */
    private String targetBirthDate;
    private String targetNativePlace;
    private String targetNation;
    /**
     * Case number kept as text and not parsed.
     */
    private String caseNum;
    /**
     * Controlling unit as free text.
     */
    private String controlUnit;
    private String targetAddress;
    private String description;
    /**
     * Reads 0 until set, which the class rule takes as always under control.
     */
    private int timeType;
    /**
     * Start and end are plain text; neither their format nor that start precedes end is checked
     * here.
     */
    private String startTime;
    private String endTime;
    private String responsiblePolice;
    /**
     * Phone numbers are plain text with no format check.
     */
    private String policePhoneNum;
    private String targetPhoneNum;

    public String getTargetPicPath() {
        return targetPicPath;
    }

    public void setTargetPicPath(String targetPicPath) {
        this.targetPicPath = targetPicPath;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetCaption() {
        return targetCaption;
    }

    public void setTargetCaption(String targetCaption) {
        this.targetCaption = targetCaption;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTargetID() {
        return targetID;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    public String getTargetBirthDate() {
        return targetBirthDate;
    }

    public void setTargetBirthDate(String targetBirthDate) {
        this.targetBirthDate = targetBirthDate;
    }

    public String getTargetNativePlace() {
        return targetNativePlace;
    }

    public void setTargetNativePlace(String targetNativePlace) {
        this.targetNativePlace = targetNativePlace;
    }

    public String getTargetNation() {
        return targetNation;
    }

    public void setTargetNation(String targetNation) {
        this.targetNation = targetNation;
    }

    public String getCaseNum() {
        return caseNum;
    }

    public void setCaseNum(String caseNum) {
        this.caseNum = caseNum;
    }

    public String getControlUnit() {
        return controlUnit;
    }

    public void setControlUnit(String controlUnit) {
        this.controlUnit = controlUnit;
    }

    public String getTargetAddress() {
        return targetAddress;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getResponsiblePolice() {
        return responsiblePolice;
    }

    public void setResponsiblePolice(String responsiblePolice) {
        this.responsiblePolice = responsiblePolice;
    }

    public String getPolicePhoneNum() {
        return policePhoneNum;
    }

    public void setPolicePhoneNum(String policePhoneNum) {
        this.policePhoneNum = policePhoneNum;
    }

    public String getTargetPhoneNum() {
        return targetPhoneNum;
    }
}
