package com.mobile.basesdk.bean;

import java.util.Calendar;

/**
 * What a playback is to show: by time range or by file (TDConstants.TDPlayBackType), the range,
 * the device whose records are played, where they are stored, which kind of file and, for a
 * playback by file, its name.
 */
public class TDPlaybackParam {
    private int playbackType;
    private Calendar startTime;
    private Calendar endTime;
    private String devId;
    private int storageType;
    private int fileType;
    private String fileName;

    public TDPlaybackParam(int playbackType, Calendar startTime, Calendar endTime) {
        this(playbackType, startTime, endTime, null, 0);
    }

    public TDPlaybackParam(int playbackType, Calendar startTime, Calendar endTime, String devId) {
        this(playbackType, startTime, endTime, devId, 0);
    }

    public TDPlaybackParam(int playbackType, Calendar startTime, Calendar endTime, String devId, int storageType) {
        this.playbackType = playbackType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.devId = devId;
        this.storageType = storageType;
    }

    public int getPlaybackType() {
        return playbackType;
    }

    public void setPlaybackType(int playbackType) {
        this.playbackType = playbackType;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
