/*
 * Stand-in for the Aliyun LinkVisual audio format, part of the Aliyun IoT stand-in.
 */
package com.aliyun.iotx.linkvisual.media.audio;

public class AudioParams {
    public static final AudioParams AUDIOPARAM_MONO_8K_G711A = new AudioParams(1, 8000, 16);

    private final int channels;
    private final int sampleRate;
    private final int bitsPerSample;

    public AudioParams(int channels, int sampleRate, int bitsPerSample) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
    }
}
