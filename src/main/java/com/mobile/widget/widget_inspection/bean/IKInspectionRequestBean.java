/*
 * Collects the paging and filters of one inspection list query in plain fields, set and read
 * unchanged with no validation.
 */
package com.mobile.widget.widget_inspection.bean;

/**
 * The filters and page of an inspection list query. moduleKey is the list type (0 dispatch, 1
 * handle, 2 my reports) and taskKey the workflow node asked for.
 */
public class IKInspectionRequestBean {
    /**
     * Both page fields default to 0, so a request built without setting them asks for page 0 of
     * size 0.
     */
    private int pageNum;
    private int pageSize;
    /**
     * Times are text and not checked here, so their format must already match what the query
     * expects.
     */
    private String dtStartTime;
    private String dtEndTime;
    private String sUploadType;
    /**
     * Being an int, an unset moduleKey reads as 0, the dispatch list.
     */
    private int moduleKey;
    private String taskKey;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getDtStartTime() {
        return dtStartTime;
    }

    public void setDtStartTime(String dtStartTime) {
        this.dtStartTime = dtStartTime;
    }

    public String getDtEndTime() {
        return dtEndTime;
    }

    public void setDtEndTime(String dtEndTime) {
        this.dtEndTime = dtEndTime;
    }

    public String getsUploadType() {
        return sUploadType;
    }

    public void setsUploadType(String sUploadType) {
        this.sUploadType = sUploadType;
    }

    public int getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(int moduleKey) {
        this.moduleKey = moduleKey;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }
}
