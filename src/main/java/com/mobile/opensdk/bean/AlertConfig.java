/*
 * The alert plan for one channel: enable state, model type, plan count and list, and the selected
 * index and type. Only the channel number and select type have setters; the rest only have getters
 * and stay 0 or null unless set another way.
 */
package com.mobile.opensdk.bean;

public class AlertConfig {
    private int chanNo;
    private int enable;
    private int modelType;
    private int planCount;
    /**
     * Kept as one string; nothing ties it to planCount.
     */
    private String planList;
    private int selectIndex;
    private int selectType;
    private int setEnable;

    public int getChanNo() {
        return chanNo;
    }

    public void setChanNo(int chanNo) {
        this.chanNo = chanNo;
    }

    public int getEnable() {
        return enable;
    }

    public int getModelType() {
        return modelType;
    }

    public int getPlanCount() {
        return planCount;
    }

    public String getPlanList() {
        return planList;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getSetEnable() {
        return setEnable;
    }
}
