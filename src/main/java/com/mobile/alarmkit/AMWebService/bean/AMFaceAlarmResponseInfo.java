/*
 * Holds a service reply for face alarms: an error code, the oK flag, a message and a list of
 * AMFaceAlarmInfo entries. Plain getters and setters expose these fields with no checks, so
 * content stays null until it is set. toString prints the list through ArrayList's own toString.
 */
package com.mobile.alarmkit.AMWebService.bean;

import java.util.ArrayList;

public class AMFaceAlarmResponseInfo {

    private int error;
    private boolean oK;
    private String message;
    private ArrayList<AMFaceAlarmInfo> content;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public boolean isoK() {
        return oK;
    }

    public void setoK(boolean oK) {
        this.oK = oK;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<AMFaceAlarmInfo> getContent() {
        return content;
    }

    public void setContent(ArrayList<AMFaceAlarmInfo> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "AMFaceAlarmResponseInfo{" +
                "error=" + error +
                ", oK=" + oK +
                ", message='" + message + '\'' +
                ", content=" + content +
                '}';
    }
}
