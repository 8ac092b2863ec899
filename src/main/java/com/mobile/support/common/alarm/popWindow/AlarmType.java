/*
 * Selectable option whose id and name are fixed at construction; only the selected flag changes
 * later. It is Serializable with a fixed serialVersionUID of 1.
 */
package com.mobile.support.common.alarm.popWindow;

import java.io.Serializable;

/**
 * 筛选弹窗中的一个类型选项：编号、显示名称和是否选中
 */
public class AlarmType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String alarmTypeId;
    private String alarmType;
    private boolean select;

    public AlarmType(String alarmTypeId, String alarmType, boolean select) {
        this.alarmTypeId = alarmTypeId;
        this.alarmType = alarmType;
        this.select = select;
    }

    public String getAlarmTypeId() {
        return alarmTypeId;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        // Changes this object in place, so every list holding it sees the new state.
        this.select = select;
    }
}
