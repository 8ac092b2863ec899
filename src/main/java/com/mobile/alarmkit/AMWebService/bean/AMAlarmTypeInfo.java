package com.mobile.alarmkit.AMWebService.bean;

/**
 * One entry of an alarm type or face dictionary list: its code, id, name and dictionary type.
 */
public class AMAlarmTypeInfo {
    private String code;
    private String id;
    private String name;
    private int type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
