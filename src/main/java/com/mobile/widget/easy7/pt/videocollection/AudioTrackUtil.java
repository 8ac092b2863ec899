/*
 * Plays 16-bit PCM through one AudioTrack held by a lazily created singleton. init builds or
 * rebuilds the track for a sample rate and channel count, and IsEqualSize lets callers skip a
 * rebuild when the format already matches. Data comes in through the public m_audio_bytes array.
 * SetAudioBuf writes its first size bytes while playback is flagged on. When the object is started
 * as a thread, run writes the whole array in a loop until StopAudio or free clears
 * m_blAudioIsPlay.
 */
package com.mobile.widget.easy7.pt.videocollection;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * Call responding receiving thread.
 **/
public class AudioTrackUtil extends Thread {
    private int m_iSamplesPerSec;//音频采样率
    private int m_iAChannels;//音频通道数
    private int m_iBitsPerSample;//音频的编码格式
    private AudioTrack m_audio_trk;//AudioTrack对象
    private int m_audio_buf_size;//音频缓冲大小
    public byte[] m_audio_bytes;//音频数据缓冲

    private static AudioTrackUtil m_Instance = null;

    private volatile boolean m_blAudioIsPlay = false;

    /**
     * Defaults to 8000 Hz mono. The data array has a fixed size, so callers filling it must keep
     * within its length.
     */
    private AudioTrackUtil() {
        init(8000, 1, 2);
        m_audio_bytes = new byte[0x32000];
    }

    public static AudioTrackUtil getInstance() {
        if (null == m_Instance)
            m_Instance = new AudioTrackUtil();
        return m_Instance;
    }

    public void init(int sampleRate, int nChannels, int bitsPerSample) {
        m_iSamplesPerSec = sampleRate;
        m_iAChannels = nChannels;
        m_iBitsPerSample = bitsPerSample;

        // A count of 1 maps to mono and 2 to stereo; any other count falls back to mono.
        // bitsPerSample is only stored for IsEqualSize, and the track always uses 16-bit PCM.
        int channel_config = m_iAChannels == 1 ?
                AudioFormat.CHANNEL_CONFIGURATION_MONO : m_iAChannels == 2 ?
                AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
        try {
            int buf_size = AudioTrack.getMinBufferSize(sampleRate, channel_config, AudioFormat.ENCODING_PCM_16BIT);
            m_audio_buf_size = buf_size;

            // The old track is released before it is replaced so its native resources are freed.
            // On any exception m_audio_trk ends up null, and the play and write methods then skip
            // it.
            if (m_audio_trk != null) {
                m_audio_trk.release();
                m_audio_trk = null;
            }
            m_audio_trk = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channel_config, AudioFormat.ENCODING_PCM_16BIT, buf_size, AudioTrack.MODE_STREAM);
        } catch (Exception e) {
            m_audio_trk = null;
            e.printStackTrace();
        }
    }

    /**
     * 是否与当前设定的音频值一致
     *
     * @param sampleRate   音频采样率
     * @param nChannels    音频通道数
     * @param bitsPerSample 音频的编码格式
     */
    public boolean IsEqualSize(int sampleRate, int nChannels, int bitsPerSample) {
        if (m_iSamplesPerSec == sampleRate && m_iAChannels == nChannels && m_iBitsPerSample == bitsPerSample)
            return true;
        return false;
    }

    /**
     * 播放音频
     */
    public void PlayAudio() {
        if (null != m_audio_trk)
            m_audio_trk.play();
        // The flag is set even when there is no track; SetAudioBuf still checks for null.
        m_blAudioIsPlay = true;
    }

    public void StopAudio() {
        if (null != m_audio_trk)
            m_audio_trk.stop();
        m_blAudioIsPlay = false;
    }

    /**
     * 写入PCM数据
     *
     * @param size 数据长度
     */
    public void SetAudioBuf(int size) {
        try {
            if (m_blAudioIsPlay && m_audio_trk != null) {
                // In streaming mode this blocks until the bytes are queued; size must not exceed
                // m_audio_bytes.length.
                m_audio_trk.write(m_audio_bytes, 0, size);
                BCLLog.d("SetAudioBuf----size:" + size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the play flag and waits one second so the loop in run can finish its current write
     * and exit. The track itself is neither stopped nor released here.
     */
    public void free() {
        m_blAudioIsPlay = false;
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            BCLLog.d("sleep exceptions...\n", "");
        }
    }

    @Override
    public void run() {
        // m_blAudioIsPlay must already be true when the thread starts; otherwise the loop body
        // never runs after play().
        if (null == m_audio_trk)
            return;
        m_audio_trk.play();
        while (m_blAudioIsPlay) {
            try {
                m_audio_trk.write(m_audio_bytes, 0, m_audio_bytes.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return;
    }
}
