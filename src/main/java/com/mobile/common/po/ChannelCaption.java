package com.mobile.common.po;

// GENERATED-BEAN
public class ChannelCaption {
    private byte[] captionByte;

    public byte[] getCaptionByte() {
        return captionByte;
    }
}
