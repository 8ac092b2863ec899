package com.mobile.common.po;

// GENERATED-BEAN
public class ConfigOsdInfo {
    public byte[] caption_byte;
}
