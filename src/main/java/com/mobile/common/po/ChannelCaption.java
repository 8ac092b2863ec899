/*
 * Read-only caption bytes; the getter returns the stored array, not a copy.
 */
package com.mobile.common.po;

public class ChannelCaption {
    private byte[] captionByte;

    public byte[] getCaptionByte() {
        return captionByte;
    }
}
