/*
 * Public fields describing a playback request: device, file, channel, stream and type codes, and
 * start and stop times as Client_DVR_TIME objects.
 */
package com.mobile.common.po;

public class HardPlayInfo {
    public String deviceId;
    public int factory_index;
    public String filename;
    public int m_iAlarmType;
    public int m_iChannel;
    public int m_iDecodeType;
    public int m_iRetransmit;
    public Client_DVR_TIME m_iStarttime;
    public Client_DVR_TIME m_iStoptime;
    public int m_iStreamType;
    public int m_iType;
    public int m_iVideoQuality;
    public int one_hole_enable;
}
