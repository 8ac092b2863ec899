/*
 * Channel, stream type and channel-state array; only chnState can be read back, and its getter
 * hands out the stored array itself.
 */
package com.mobile.common.po;

public class ChannelStatus {
    private int channel;
    private int[] chnState;
    private int streamType;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int[] getChnState() {
        return chnState;
    }

    public void setChnState(int[] chnState) {
        this.chnState = chnState;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }
}
