package com.mobile.common.gpssdkjni;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native H.264 encoder of the phone-as-camera feature (part of the device SDK
 * stand-in, see com.mobile.wiget.BusinessController). No encoder is bundled: an encoder handle
 * remembers its picture size, and a frame is passed through unchanged (as much as fits the
 * output), reported as a key frame (1) when asked for one (type 2) and as a picture frame (2)
 * otherwise.
 */
public class H264API {
    private static H264API instance;

    private final AtomicLong nextEncoder = new AtomicLong(1);
    private final Map<Long, int[]> encoders = new ConcurrentHashMap<>();

    public static synchronized H264API GetInstance() {
        if (instance == null) {
            instance = new H264API();
        }
        return instance;
    }

    public long CompressBegin(int width, int height, int frameRate, int bitrate) {
        if (width <= 0 || height <= 0) {
            return 0;
        }
        long encoder = nextEncoder.getAndIncrement();
        encoders.put(encoder, new int[]{width, height, frameRate, bitrate});
        return encoder;
    }

    public int CompressBuffer(long encoder, int type, byte[] in, int length, byte[] out, int[] outType) {
        if (!encoders.containsKey(encoder) || in == null || out == null) {
            return -1;
        }
        int size = Math.min(Math.min(length, in.length), out.length);
        System.arraycopy(in, 0, out, 0, size);
        if (outType != null && outType.length > 0) {
            outType[0] = type == 2 ? 1 : 2;
        }
        return size;
    }
}
