/*
 * Carries the inspection configuration as a key, the raw params text and eight int limits, all
 * read and written unchanged; nothing in the bean parses params, so the limits only hold values
 * once something copies them in.
 */
package com.mobile.widget.widget_inspection.bean;

/**
 * The inspection configuration: params is a JSON text whose limits the models copy into the
 * fields (pictures min/max; video seconds min/max, count min/max, size min/max in MB).
 */
public class IKInspectionConfigBean {
    private String key;
    /**
     * Setting params again does not update the limit fields; they keep whatever was last copied
     * into them.
     */
    private String params;
    /**
     * Every limit is 0 until set, so reading imgMax before the copy gives 0 rather than the
     * configured maximum.
     */
    private int imgMin;
    private int imgMax;
    private int vMinLength;
    private int vMaxLength;
    /**
     * Counts and sizes are whole numbers, so a fractional value in params has to be rounded or cut
     * before it fits here.
     */
    private int vMinNum;
    private int vMaxNum;
    private int vMinSize;
    private int vMaxSize;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getImgMin() {
        return imgMin;
    }

    public void setImgMin(int imgMin) {
        this.imgMin = imgMin;
    }

    public int getImgMax() {
        return imgMax;
    }

    public void setImgMax(int imgMax) {
        this.imgMax = imgMax;
    }

    public int getvMinLength() {
        return vMinLength;
    }

    public void setvMinLength(int vMinLength) {
        this.vMinLength = vMinLength;
    }

    public int getvMaxLength() {
        return vMaxLength;
    }

    public void setvMaxLength(int vMaxLength) {
        this.vMaxLength = vMaxLength;
    }

    public int getvMinNum() {
        return vMinNum;
    }

    public void setvMinNum(int vMinNum) {
        this.vMinNum = vMinNum;
    }

    public int getvMaxNum() {
        return vMaxNum;
    }

    public void setvMaxNum(int vMaxNum) {
        this.vMaxNum = vMaxNum;
    }

    public int getvMinSize() {
        return vMinSize;
    }

    public void setvMinSize(int vMinSize) {
        this.vMinSize = vMinSize;
    }

    public int getvMaxSize() {
        return vMaxSize;
    }

    public void setvMaxSize(int vMaxSize) {
        this.vMaxSize = vMaxSize;
    }
}
