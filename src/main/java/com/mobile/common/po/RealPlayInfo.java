/*
 * Public int fields for a live play request, such as channel, decode type and stream type.
 */
package com.mobile.common.po;

public class RealPlayInfo {
    public int factory_index;
    public int m_count;
    public int m_iChannel;
    public int m_iDecode_type;
    public int m_iStream_type;
    public int m_lHwnd;
}
