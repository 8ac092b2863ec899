/*
 * Public int fields for a talk session: audio format values plus capture and play flags.
 */
package com.mobile.common.po;

public class TalkInfo {
    public int bit_per_sample;
    public int channels;
    public int factory_index;
    public int m_blCapture;
    public int m_blPlay;
    public int one_hole_enable;
    public int samples_per_sec;
}
