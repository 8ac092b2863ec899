/*
 * Query settings for recorded days by channel and type; its int fields are write-only, while
 * recordDaysInfos is a public array read and replaced directly.
 */
package com.mobile.common.po;

public class RecordDaysConfig {
    private int chan_type;
    private int channel;
    private int count;
    private int file_type;
    private int record_type;
    /**
     * No setter exists for this array; count is set on its own and does not track the array's
     * length.
     */
    public RecordDaysInfo[] recordDaysInfos;

    public void setChan_type(int chan_type) {
        this.chan_type = chan_type;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }
}
