/*
 * Holds one workflow row as plain text fields whose names follow the answer's keys, upper-case
 * order columns beside lower-case task fields, with a getter and setter for each that pass values
 * through unchanged. Every field is a String, so times, types and status arrive as text and any
 * parsing falls to the reader.
 */
package com.mobile.widget.widget_inspection.bean;

/**
 * One row of the workflow queries: the inspection order (upper-case keys, as the platform names its
 * columns) and the workflow task it waits at or went through.
 */
public class IKInspectionResponseBean {
    private String S_ID;
    private String CODE;
    private String DESCRIPTION;
    /**
     * DTTIME is kept as text; nothing here parses or orders it.
     */
    private String DTTIME;
    private String UPLOADPOSITION;
    private String UPLOADTYPE;
    private String STATUS;
    private String S_TASK_NAME;
    private String taskId;
    private String processId;
    private String proInsId;
    private String applyUserId;

    public String getS_ID() {
        return S_ID;
    }

    /**
     * The parameter s_ID differs in case from the field S_ID, so the plain assignment reaches the
     * field without this; renaming the parameter to S_ID would make it assign to itself.
     */
    public void setS_ID(String s_ID) {
        S_ID = s_ID;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getDTTIME() {
        return DTTIME;
    }

    public void setDTTIME(String DTTIME) {
        this.DTTIME = DTTIME;
    }

    public String getUPLOADPOSITION() {
        return UPLOADPOSITION;
    }

    public void setUPLOADPOSITION(String UPLOADPOSITION) {
        this.UPLOADPOSITION = UPLOADPOSITION;
    }

    public String getUPLOADTYPE() {
        return UPLOADTYPE;
    }

    public void setUPLOADTYPE(String UPLOADTYPE) {
        this.UPLOADTYPE = UPLOADTYPE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getS_TASK_NAME() {
        return S_TASK_NAME;
    }

    /**
     * Same as setS_ID: the parameter's case keeps it from shadowing the field.
     */
    public void setS_TASK_NAME(String s_TASK_NAME) {
        S_TASK_NAME = s_TASK_NAME;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getProInsId() {
        return proInsId;
    }

    public void setProInsId(String proInsId) {
        this.proInsId = proInsId;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }
}
