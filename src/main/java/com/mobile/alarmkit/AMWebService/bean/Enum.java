package com.mobile.alarmkit.AMWebService.bean;

import com.mobile.opensdk.bean.TDEnumeration;

/**
 * Device constants the alarm screens compare with, kept equal to the device SDK's values.
 */
public class Enum {

    public enum DevType {
        IpCamera(TDEnumeration.DevType.IpCamera.getValue());

        private final int value;

        DevType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
