/*
 * Describes one recorded file as a list item: its name, id, channel, size and type, start and end
 * date and time, image and save path, plus an index and a selection flag. Setters store values as
 * given with no checks, so strings may be null and sizes negative.
 */
package com.mobile.common.vo;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so default Java serialization covers the whole object.
 */
public class RecodeFile implements Serializable {
    private int iFileSize;
    private int iFileType;
    /**
     * Position set from outside; the class offers no getter for it.
     */
    private int index;
    /**
     * Selection state, read through getSelect; it is false until setSelect is called.
     */
    private boolean select;
    private String strChannelId;
    /**
     * Dates and times are kept as separate strings in whatever form the caller gives; nothing here
     * parses or checks them.
     */
    private String strEndDate;
    private String strEndTime;
    private String strFileName;
    private String strId;
    private String strImage;
    private String strSavePath;
    private String strStartDate;
    private String strStartTime;

    public int getiFileSize() {
        return iFileSize;
    }

    public void setiFileSize(int iFileSize) {
        this.iFileSize = iFileSize;
    }

    public int getiFileType() {
        return iFileType;
    }

    public void setiFileType(int iFileType) {
        this.iFileType = iFileType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getStrChannelId() {
        return strChannelId;
    }

    public void setStrChannelId(String strChannelId) {
        this.strChannelId = strChannelId;
    }

    public String getStrEndDate() {
        return strEndDate;
    }

    public void setStrEndDate(String strEndDate) {
        this.strEndDate = strEndDate;
    }

    public String getStrEndTime() {
        return strEndTime;
    }

    public void setStrEndTime(String strEndTime) {
        this.strEndTime = strEndTime;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrImage() {
        return strImage;
    }

    public void setStrImage(String strImage) {
        this.strImage = strImage;
    }

    public String getStrSavePath() {
        return strSavePath;
    }

    public void setStrSavePath(String strSavePath) {
        this.strSavePath = strSavePath;
    }

    public String getStrStartDate() {
        return strStartDate;
    }

    public void setStrStartDate(String strStartDate) {
        this.strStartDate = strStartDate;
    }

    public String getStrStartTime() {
        return strStartTime;
    }

    public void setStrStartTime(String strStartTime) {
        this.strStartTime = strStartTime;
    }
}
