/*
 * Serializable holder for the capture details of a face alarm: place, time and level, all as
 * strings. FaceAlarmInfo holds the same three values under different names.
 */
package com.mobile.support.common.po;

import java.io.Serializable;

/**
 * 人脸报警的抓拍信息：抓拍地点、时间和报警级别
 */
public class FaceTemp implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 抓拍地点
     */
    private String roadCaption;
    /**
     * 抓拍时间
     */
    private String date;
    /**
     * 报警级别（数字字符串）
     */
    private String level;

    public String getRoadCaption() {
        return roadCaption;
    }

    public void setRoadCaption(String roadCaption) {
        this.roadCaption = roadCaption;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The level is a numeric string and must be parsed before comparing.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
