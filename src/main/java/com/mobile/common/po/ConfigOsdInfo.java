/*
 * Holds a public caption byte array that callers read and replace directly.
 */
package com.mobile.common.po;

public class ConfigOsdInfo {
    public byte[] caption_byte;
}
