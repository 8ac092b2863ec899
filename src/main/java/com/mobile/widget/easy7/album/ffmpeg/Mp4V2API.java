/*
 * Exposes native MP4 routines through one lazily created shared instance. The static block loads
 * three native libraries when the class is first initialized, so the native methods can be bound
 * before any of them is called.
 */
package com.mobile.widget.easy7.album.ffmpeg;

import com.dranonix.bclloglibrary.core.BCLLog;

public class Mp4V2API {
    public static Mp4V2API instance;

    native public int Mp4v2_td_mp4_fread(String path, int db, int len,
                                          String outFile);
    native public int Mp4v2_td_mp4_fwrite(String mediaData, int nDataCount, int db,
                                           String mediaPath);
    native public int Mp4v2_sdv_to_mp4(String input, String out);
    native public int td_mp4_stat(String path, String outFile);

    public static Mp4V2API GetInstance() {
        if (instance == null) {
            instance = new Mp4V2API();
        }
        return instance;
    }

    static {
        BCLLog.e("zcc -- loadLibrary1");
        System.loadLibrary("mp4v2");
        System.loadLibrary("tdmp4v2");
        System.loadLibrary("Mp4V2JNIAPI");
        BCLLog.e("zcc -- loadLibrary2");
    }
}
