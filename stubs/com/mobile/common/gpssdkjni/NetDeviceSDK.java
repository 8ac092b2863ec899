/*
 * Stand-in for the native library behind NetDeviceAPI (the phone as a camera device: it registers
 * with the platform's register server and sends it the phone's video, audio and GPS). That library
 * can't be had here; this subclass overrides each native method with plain Java and is installed
 * as NetDeviceAPI's instance. No register server answers on this host, so nothing is sent anywhere;
 * a local recording gets the video data sent while it runs.
 */
package com.mobile.common.gpssdkjni;

import java.io.FileOutputStream;
import java.io.IOException;

public class NetDeviceSDK extends NetDeviceAPI {

    private boolean started;
    private FileOutputStream record;

    @Override
    public int InitSDK(String password) {
        return 0;
    }

    @Override
    public synchronized int NetDevice_CleanUp() {
        NetDevice_EndRecord();
        started = false;
        return 0;
    }

    @Override
    public int SetAudioHandle(Object obj, byte[] param) {
        return 0;
    }

    @Override
    public synchronized int NetDevice_StartUp() {
        started = true;
        return 0;
    }

    @Override
    public int NetDevice_SetRegistServer(String register1, int register1Port, String register2, String register2Port, String devName) {
        return 0;
    }

    @Override
    public int NetClient_SetNotifyFunction(Object obj) {
        return 0;
    }

    @Override
    public int NetDevice_SetVideoHeader(VideoHeader videoHeader) {
        blHeader = videoHeader != null;
        return 0;
    }

    @Override
    public synchronized int NetDevice_SendData(int channel, int res, int opt, byte[] mediaData, int data_len) {
        if (record != null) {
            try {
                record.write(mediaData, 0, data_len);
            } catch (IOException e) {
                return -1;
            }
        }
        return started ? data_len : -1;
    }

    @Override
    public synchronized int NetDevice_StartRecord(String path, VideoHeader videoHeader) {
        NetDevice_EndRecord();
        try {
            record = new FileOutputStream(path);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public synchronized int NetDevice_EndRecord() {
        if (record == null) {
            return 0;
        }
        try {
            record.close();
            return 0;
        } catch (IOException e) {
            return -1;
        } finally {
            record = null;
        }
    }

    @Override
    public int NetClient_audio_control(int channel, int param) {
        return 0;
    }

    @Override
    public int NetDevice_EndTalk() {
        return 0;
    }

    @Override
    public int NetClient_send_gps_data(String data, int data_len, int i) {
        return started ? data_len : -1;
    }
}
