package com.mobile.widget.widget_inspection.bean;

/**
 * One stored file of /pangu/fileStorage/batchUpload: its name and the address it is served at.
 */
public class IKFileResultBean {
    private String fileName;
    private String httpPath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getHttpPath() {
        return httpPath;
    }

    public void setHttpPath(String httpPath) {
        this.httpPath = httpPath;
    }
}
