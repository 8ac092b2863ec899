/*
 * Captures microphone PCM for talk-back and sends it to a device through NetDeviceAPI. Callers set
 * the format with createAudioRecord, start capture with startOpenAudio and start the sender loop
 * with createRecordThread. The loop polls once a second until a recorder exists and isAudioOpen is
 * set, then reads 640-byte chunks and passes each to NetDevice_SendData. closeAudio and the read
 * share the instance lock, so the recorder is not stopped and released in the middle of a read.
 * destroyRecordThread only clears the loop flag.
 */
package com.mobile.widget.easy7.pt.videocollection;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.mobile.common.gpssdkjni.NetDeviceAPI;
import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * 对讲录音
 */
public class AudioController {
    // 音频获取源
    private int audioSource = MediaRecorder.AudioSource.MIC;
    // 录制采样率
    private int sampleRateInHz = 8000;
    // 录制通道(立体)
    private int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    //位宽
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    // 缓存区
    private int bufferSizeInBytes = 0;
    // 录音对象
    private volatile AudioRecord audioRecord;
    /**
     * 当前是否开始录音
     */
    private volatile boolean isAudioOpen = false;

    private Thread audioRecordThread;

    private volatile boolean isConnectAudioRecord = false;

    private static AudioController instance;

    /**
     * Lazily creates the single shared instance on first call, so every caller shares one recorder
     * and one set of flags.
     */
    public static AudioController getInstance() {
        if (instance == null) {
            instance = new AudioController();
        }
        return instance;
    }

    public boolean isAudioOpen() {
        return isAudioOpen;
    }

    /**
     * Each call starts another thread and overwrites audioRecordThread; all running loops watch
     * the same isConnectAudioRecord flag.
     */
    public void createRecordThread(){
        isConnectAudioRecord = true;
        audioRecordThread = new Thread(new AudioRecordThread());
        audioRecordThread.start();
    }

    /**
     * Only clears the loop flag. The thread exits at its next check, which can be up to one second
     * later while it sleeps, and the recorder stays open until closeAudio.
     */
    public void destroyRecordThread(){
        isConnectAudioRecord = false;
    }

    /**
     * New parameters reach the recorder only when none exists, because initAudioRecord returns
     * early otherwise; closeAudio must run first for a change to apply. bufferSizeInBytes becomes
     * the platform minimum for these parameters.
     */
    public void createAudioRecord(int sampleRateInHz, int channelConfig, int audioFormat) {
        this.sampleRateInHz = sampleRateInHz;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        // 获得缓冲区字节大小
        bufferSizeInBytes = AudioRecord.getMinBufferSize(this.sampleRateInHz, this.channelConfig, this.audioFormat);
        initAudioRecord();
    }

    private void initAudioRecord(){
        if (audioRecord != null){
            return;
        }
        //创建录音对象
        audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
    }

    /**
     * 开始录音
     */
    public void startOpenAudio() {
        // Rebuilds the recorder with the last stored parameters after closeAudio has set it to
        // null.
        if (audioRecord == null){
            initAudioRecord();
        }
        //开始录音
        try {
            audioRecord.startRecording();
            // isAudioOpen is set only after startRecording returns, so if it throws, the sender
            // loop keeps sleeping.
            isAudioOpen = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭录音
     */
    public synchronized void closeAudio() {
        //停止录音
        try {
            // The flag is cleared first and the lock is held, so the sender's guarded read sees
            // either a live, open recorder or skips the read.
            if (audioRecord != null) {
                isAudioOpen = false;
                audioRecord.stop();
                audioRecord.release();//释放资源
                audioRecord = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class AudioRecordThread implements Runnable {
        @Override
        public void run() {
            // Reused on every pass; only the first resultSize bytes are sent.
            byte[] tempBuffer = new byte[640];
            while (isConnectAudioRecord) {
                if (audioRecord == null || !isAudioOpen){
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                //设备语音发送
                int resultSize;
                // Rechecks under the same lock as closeAudio, because the recorder may have been
                // stopped and released between the check above and this read.
                synchronized (AudioController.this) {
                    resultSize = (audioRecord != null && isAudioOpen) ? audioRecord.read(tempBuffer, 0, 640) : -3;
                }
                // A negative read result (an error code) is dropped without sending.
                if (resultSize < 0){
                    continue;
                }
                int deviceHandle =  0;
                int runkHandle = 0;
                int type = 3;
                int ret = NetDeviceAPI.GetInstance().NetDevice_SendData(
                        deviceHandle,
                        runkHandle, type, tempBuffer, resultSize);
                // A non-zero send result is only logged; the loop moves on to the next chunk.
                if(0 != ret){
                    BCLLog.d("AudioRecordThread  ret : " + ret);
                }
            }
        }
    }

}
