/*
 * Serializable record of one watch-list person matched by a face alarm, kept in FaceAlarmInfo's
 * target list. Every field except captureType is a String, including age, birthday and similarity,
 * so the object holds the values as text and does no parsing or validation. Getters and setters
 * only read and write the fields.
 */
package com.mobile.support.common.po;

import java.io.Serializable;

/**
 * 人脸报警比中的目标（布控库中的人员）
 */
public class FaceAlarmInfoData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the matched person. It has no documented format and is stored as text, as
     * received.
     */
    private String targetId;
    /**
     * 姓名
     */
    private String targetcaption;
    /**
     * 性别
     */
    private String registsex;
    /**
     * 年龄
     */
    private String registage;
    /**
     * 出生日期
     */
    private String registbirthday;
    /**
     * 民族
     */
    private String registnation;
    /**
     * 证件号
     */
    private String registcardid;
    /**
     * 所属地区
     */
    private String registbelongarea;
    /**
     * 现住址
     */
    private String targetaddress;
    /**
     * 注册照片地址
     */
    private String registpath;
    /**
     * 相似度
     */
    private String similar;
    /**
     * 布控库名称
     */
    private String librarycaption;
    /**
     * 责任民警
     */
    private String responsiblepolice;
    /**
     * 民警电话
     */
    private String policephonenum;
    /**
     * 案件编号
     */
    private String caseNum;
    /**
     * 布控单位
     */
    private String controlUnit;
    /**
     * 是否已加入抓拍：1 为已加入
     */
    private int captureType;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetcaption() {
        return targetcaption;
    }

    public void setTargetcaption(String targetcaption) {
        this.targetcaption = targetcaption;
    }

    public String getRegistsex() {
        return registsex;
    }

    public void setRegistsex(String registsex) {
        this.registsex = registsex;
    }

    /**
     * Age is held as a string, not a number. Code that sorts or compares ages must parse it first
     * and handle empty or non-numeric text.
     */
    public String getRegistage() {
        return registage;
    }

    public void setRegistage(String registage) {
        this.registage = registage;
    }

    public String getRegistbirthday() {
        return registbirthday;
    }

    public void setRegistbirthday(String registbirthday) {
        this.registbirthday = registbirthday;
    }

    public String getRegistnation() {
        return registnation;
    }

    public void setRegistnation(String registnation) {
        this.registnation = registnation;
    }

    public String getRegistcardid() {
        return registcardid;
    }

    public void setRegistcardid(String registcardid) {
        this.registcardid = registcardid;
    }

    public String getRegistbelongarea() {
        return registbelongarea;
    }

    public void setRegistbelongarea(String registbelongarea) {
        this.registbelongarea = registbelongarea;
    }

    public String getTargetaddress() {
        return targetaddress;
    }

    public void setTargetaddress(String targetaddress) {
        this.targetaddress = targetaddress;
    }

    public String getRegistpath() {
        return registpath;
    }

    public void setRegistpath(String registpath) {
        this.registpath = registpath;
    }

    /**
     * Similarity is stored as text exactly as set. A threshold check such as "above 80" needs the
     * caller to parse the value first, because string comparison would rank "9" above "80".
     */
    public String getSimilar() {
        return similar;
    }

    public void setSimilar(String similar) {
        this.similar = similar;
    }

    public String getLibrarycaption() {
        return librarycaption;
    }

    public void setLibrarycaption(String librarycaption) {
        this.librarycaption = librarycaption;
    }

    public String getResponsiblepolice() {
        return responsiblepolice;
    }

    public void setResponsiblepolice(String responsiblepolice) {
        this.responsiblepolice = responsiblepolice;
    }

    public String getPolicephonenum() {
        return policephonenum;
    }

    public void setPolicephonenum(String policephonenum) {
        this.policephonenum = policephonenum;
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

    /**
     * Defaults to 0 for a new object. Per the field's note, only the value 1 means the target has
     * been added.
     */
    public int getCaptureType() {
        return captureType;
    }

    /**
     * Accepts any int without checking it, so values other than 0 and 1 are stored unchanged.
     */
    public void setCaptureType(int captureType) {
        this.captureType = captureType;
    }
}
