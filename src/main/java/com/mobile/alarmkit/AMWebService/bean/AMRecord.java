package com.mobile.alarmkit.AMWebService.bean;

import java.io.Serializable;

/**
 * The recording an alarm's playback opens: the channel, its start time and length in seconds, the
 * NVR that holds it and, for a file recording, its file name. A general alarm carries it as JSON in
 * sVideoFile; a face alarm's detail builds it. from tells the playback screen which one it came from.
 */
public class AMRecord implements Serializable {
    public static final int FROM_NOMAL = 0;
    public static final int FROM_FACE = 1;

    private String channelId;
    private String startTime;
    private int recordTime;
    private String nvrId;
    private String fileName;
    private boolean rec;
    private int from;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public String getNvrId() {
        return nvrId;
    }

    public void setNvrId(String nvrId) {
        this.nvrId = nvrId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isRec() {
        return rec;
    }

    public void setRec(boolean rec) {
        this.rec = rec;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
