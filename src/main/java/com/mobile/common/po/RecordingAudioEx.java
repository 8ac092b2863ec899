/*
 * Write-only audio entry with id, name and recording type, each stored as passed, with no
 * validation.
 */
package com.mobile.common.po;

public class RecordingAudioEx {
    private int audioId;
    private String audioName;
    private int recordingType;

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setRecordingType(int recordingType) {
        this.recordingType = recordingType;
    }
}
