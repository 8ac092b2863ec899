/*
 * Stand-in for the Aliyun link SDK's error (com.aliyun.alink.linksdk.tools), part of the Aliyun IoT
 * stand-in.
 */
package com.aliyun.alink.linksdk.tools;

public class AError {
    private final int code;
    private final String msg;

    public AError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }
}
