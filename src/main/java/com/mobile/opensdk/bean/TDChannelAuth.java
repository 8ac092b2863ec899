/*
 * Stores one channel's settings: per-feature remote permission codes as ints, audio format values,
 * and a few options held as Integer objects. The class is plain field storage. Setters overwrite a
 * field and getters return it unchanged, with no validation or conversion anywhere.
 */
package com.mobile.opensdk.bean;

public class TDChannelAuth {
    /**
     * The Integer fields (alertPlanEnable, boxPackage, voiceType, voiceUploadEnable) start as null
     * until set, while the int and boolean fields start at 0 or false. Code that reads
     * getVoiceType must therefore handle null before unboxing it to an int.
     */
    private Integer alertPlanEnable;
    private int bit_per_sample;
    private Integer boxPackage;
    private int channelAudioSample;
    private boolean enableIntelAlarm;
    private int iNum;
    private String parentId;
    /**
     * playbackOneHoleAuth and the rmt*Auth fields are stored as raw ints. This class gives no
     * particular number a meaning and accepts any value, negatives included.
     */
    private int playbackOneHoleAuth;
    private int rmtFrontTalkAuth;
    private int rmtHardplayAuth;
    private int rmtPtzcontrolAuth;
    private int rmtRealplayAuth;
    private int rmtTalkAuth;
    private int rmtVCAuth;
    /**
     * Forms an audio format set with bit_per_sample and channelAudioSample. TDDeviceBaseInfo
     * declares fields with the same names at device level, and nothing in this class copies values
     * between the two.
     */
    private int samples_per_sec;
    private Integer voiceType;
    private Integer voiceUploadEnable;

    public void setAlertPlanEnable(Integer alertPlanEnable) {
        this.alertPlanEnable = alertPlanEnable;
    }

    public int getBit_per_sample() {
        return bit_per_sample;
    }

    public void setBit_per_sample(int bit_per_sample) {
        this.bit_per_sample = bit_per_sample;
    }

    public void setBoxPackage(Integer boxPackage) {
        this.boxPackage = boxPackage;
    }

    public int getChannelAudioSample() {
        return channelAudioSample;
    }

    public void setChannelAudioSample(int channelAudioSample) {
        this.channelAudioSample = channelAudioSample;
    }

    public void setEnableIntelAlarm(boolean enableIntelAlarm) {
        this.enableIntelAlarm = enableIntelAlarm;
    }

    public int getiNum() {
        return iNum;
    }

    public void setiNum(int iNum) {
        this.iNum = iNum;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getPlaybackOneHoleAuth() {
        return playbackOneHoleAuth;
    }

    public void setPlaybackOneHoleAuth(int playbackOneHoleAuth) {
        this.playbackOneHoleAuth = playbackOneHoleAuth;
    }

    public int getRmtFrontTalkAuth() {
        return rmtFrontTalkAuth;
    }

    public void setRmtFrontTalkAuth(int rmtFrontTalkAuth) {
        this.rmtFrontTalkAuth = rmtFrontTalkAuth;
    }

    public void setRmtHardplayAuth(int rmtHardplayAuth) {
        this.rmtHardplayAuth = rmtHardplayAuth;
    }

    public void setRmtPtzcontrolAuth(int rmtPtzcontrolAuth) {
        this.rmtPtzcontrolAuth = rmtPtzcontrolAuth;
    }

    public void setRmtRealplayAuth(int rmtRealplayAuth) {
        this.rmtRealplayAuth = rmtRealplayAuth;
    }

    public void setRmtTalkAuth(int rmtTalkAuth) {
        this.rmtTalkAuth = rmtTalkAuth;
    }

    public void setRmtVCAuth(int rmtVCAuth) {
        this.rmtVCAuth = rmtVCAuth;
    }

    public int getSamples_per_sec() {
        return samples_per_sec;
    }

    public void setSamples_per_sec(int samples_per_sec) {
        this.samples_per_sec = samples_per_sec;
    }

    public Integer getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(Integer voiceType) {
        this.voiceType = voiceType;
    }

    public void setVoiceUploadEnable(Integer voiceUploadEnable) {
        this.voiceUploadEnable = voiceUploadEnable;
    }
}
