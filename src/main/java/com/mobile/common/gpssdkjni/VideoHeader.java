package com.mobile.common.gpssdkjni;

/**
 * The stream description the phone sends before its video: channel and stream, picture size and
 * frame rate, encoding mode, and the audio format when it carries audio.
 */
public class VideoHeader {
    public int ChannelNO;
    public int StreamNO;
    public int Width;
    public int Height;
    public int FrameRate;
    public int Mode;
    public int IsAudio;
    public int AChannels;
    public int BitsPerSample;
    public int SamplesPerSec;
}
