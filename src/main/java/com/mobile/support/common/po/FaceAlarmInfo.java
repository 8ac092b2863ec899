/*
 * Serializable holder for one face alarm. It carries the capture image paths, place, time, level
 * and description, plus the list of matched targets as FaceAlarmInfoData entries. It holds no
 * logic beyond getters and setters.
 */
package com.mobile.support.common.po;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/**
 * 人脸报警特有的信息：抓拍图、抓拍地点与时间，以及比中的目标
 */
public class FaceAlarmInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 抓拍小图地址
     */
    private String path;
    /**
     * 抓拍大图地址
     */
    private String bigpath;
    /**
     * 抓拍地点
     */
    private String faceroadcaption;
    /**
     * 抓拍时间
     */
    private String constructiondate;
    /**
     * 报警级别（数字字符串）
     */
    private String datatype;
    /**
     * 报警描述
     */
    private String strDescription;
    /**
     * 比中的目标
     */
    private List<FaceAlarmInfoData> targetData = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBigpath() {
        return bigpath;
    }

    public void setBigpath(String bigpath) {
        this.bigpath = bigpath;
    }

    public String getFaceroadcaption() {
        return faceroadcaption;
    }

    public void setFaceroadcaption(String faceroadcaption) {
        this.faceroadcaption = faceroadcaption;
    }

    public String getConstructiondate() {
        return constructiondate;
    }

    public void setConstructiondate(String constructiondate) {
        this.constructiondate = constructiondate;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getStrDescription() {
        return strDescription;
    }

    public void setStrDescription(String strDescription) {
        this.strDescription = strDescription;
    }

    /**
     * Returns the list itself, not a copy, so a caller that adds to it changes this object. The
     * list starts empty and stays non-null unless setTargetData stores null.
     */
    public List<FaceAlarmInfoData> getTargetData() {
        return targetData;
    }

    /**
     * Stores the given reference as is. Passing null makes getTargetData return null afterwards.
     */
    public void setTargetData(List<FaceAlarmInfoData> targetData) {
        this.targetData = targetData;
    }
}
