/*
 * Plain bean with one getter and one setter per field and no checks. The start and end times are
 * kept as the strings that were set. Any parsing or comparison of the range happens in the code
 * that reads them.
 */
package com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean;

/**
 * A recording template of a camera (/pangu/appmanage/getRecTemplate): which storage server keeps
 * its recordings in a time range.
 */
public class RecTemplate {
    /**
     * All fields are null until set.
     */
    private String cameraId;
    private String templateName;
    private String storageServerId;
    private String startTime;
    private String endTime;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getStorageServerId() {
        return storageServerId;
    }

    public void setStorageServerId(String storageServerId) {
        this.storageServerId = storageServerId;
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
}
