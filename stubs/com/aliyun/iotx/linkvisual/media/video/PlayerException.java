/*
 * Stand-in for the Aliyun LinkVisual player SDK's error, part of the Aliyun IoT stand-in.
 */
package com.aliyun.iotx.linkvisual.media.video;

public class PlayerException extends Exception {
    /** The stream's source (the Aliyun cloud) cannot be reached. */
    public static final int SOURCE_ERROR = 1;

    private final int code;
    private final int subCode;

    public PlayerException(int code, int subCode, String message) {
        super(message);
        this.code = code;
        this.subCode = subCode;
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }
}
