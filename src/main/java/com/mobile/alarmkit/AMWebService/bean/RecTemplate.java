package com.mobile.alarmkit.AMWebService.bean;

/**
 * One entry of a camera's record template, the answer of AMAlarmWebModel.getRecordTemplate. No
 * screen reads its fields in this version, so it declares none.
 */
public class RecTemplate {
}
