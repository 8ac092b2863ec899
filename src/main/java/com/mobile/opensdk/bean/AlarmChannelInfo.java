/*
 * A public int array of alarm enable values, read and written directly.
 */
package com.mobile.opensdk.bean;

public class AlarmChannelInfo {
    public int[] alarmEnabled;
}
