/*
 * Public fields for one recorded file: ids, channel, types, size, name, and start and end times as
 * Client_DVR_TIME values.
 */
package com.mobile.common.vo;

import com.mobile.common.po.Client_DVR_TIME;

public class FileInfo {
    public String cardNum;
    public int ch;
    public int dataType;
    public String devId;
    public Client_DVR_TIME endTime;
    public String fileName;
    public int fileType;
    public int size;
    public Client_DVR_TIME startTime;
}
