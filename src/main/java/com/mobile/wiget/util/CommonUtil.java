package com.mobile.wiget.util;

/**
 * Helpers of the device SDK layer.
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * True when the bytes are well-formed UTF-8: every lead byte is followed by the number of
     * continuation bytes (10xxxxxx) it announces. Trailing NUL padding counts as ASCII.
     */
    public static boolean isUTF8(byte[] bytes) {
        if (bytes == null) {
            return false;
        }
        int i = 0;
        while (i < bytes.length) {
            int b = bytes[i] & 0xFF;
            int following;
            if (b < 0x80) {
                following = 0;
            } else if (b >= 0xC2 && b <= 0xDF) {
                following = 1;
            } else if (b >= 0xE0 && b <= 0xEF) {
                following = 2;
            } else if (b >= 0xF0 && b <= 0xF4) {
                following = 3;
            } else {
                return false;
            }
            if (i + following >= bytes.length && following > 0) {
                return false;
            }
            for (int k = 1; k <= following; k++) {
                if ((bytes[i + k] & 0xC0) != 0x80) {
                    return false;
                }
            }
            i += following + 1;
        }
        return true;
    }
}
