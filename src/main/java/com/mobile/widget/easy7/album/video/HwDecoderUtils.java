package com.mobile.widget.easy7.album.video;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Which decoder the local player starts with: 0 hardware, 1 software (the player's own codes).
 * Hardware is taken when the phone has a hardware H.264 decoder; the player falls back to software
 * when hardware decoding fails.
 */
public class HwDecoderUtils {
    public static final int DECODER_HARDWARE = 0;
    public static final int DECODER_SOFTWARE = 1;
    private static final String MIME_H264 = "video/avc";

    private HwDecoderUtils() {
    }

    public static int getCurrentDecoderType(Context context) {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder() || isSoftwareCodec(info.getName())) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (MIME_H264.equalsIgnoreCase(type)) {
                        return DECODER_HARDWARE;
                    }
                }
            }
        } catch (RuntimeException e) {
            // no codec list on this phone: decode in software
        }
        return DECODER_SOFTWARE;
    }

    private static boolean isSoftwareCodec(String name) {
        return name == null || name.startsWith("OMX.google.") || name.startsWith("c2.android.");
    }
}
