/*
 * A serializable value holder pairing an alarm type string with numeric type and enable values.
 * Instances compare by value: equals and hashCode both use type, enable and alarmType, so two
 * objects match in a HashSet or HashMap only when all three agree.
 */
package com.mobile.datasdk.bean;

import java.io.Serializable;
import java.util.Objects;

public class AlarmEnable implements Serializable {
    /**
     * A fixed id keeps serialized instances readable while the field layout stays the same.
     */
    private static final long serialVersionUID = 1L;
    private long type;
    private long enable;
    private String alarmType;

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public long getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getEnable() {
        return enable;
    }

    public void setEnable(long enable) {
        this.enable = enable;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlarmEnable)) {
            return false;

        }
        AlarmEnable devInfoDto = (AlarmEnable) obj;
        // Numeric fields compare with ==, while alarmType uses Objects.equals, so two null alarm
        // types count as equal.
        return getType() == ((AlarmEnable) obj).getType() &&
                getEnable() == ((AlarmEnable) obj).getEnable() &&
                Objects.equals(getAlarmType(), devInfoDto.getAlarmType());
    }

    @Override
    public int hashCode() {

        // Hashes exactly the fields equals compares, so equal instances always get equal hash
        // codes.
        return Objects.hash(getAlarmType(), getType(), getEnable());
    }
}
