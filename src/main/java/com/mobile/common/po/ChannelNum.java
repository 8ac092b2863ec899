/*
 * Mutable holder of one public int that any caller reads and writes directly.
 */
package com.mobile.common.po;

public class ChannelNum {
    public int num;
}
