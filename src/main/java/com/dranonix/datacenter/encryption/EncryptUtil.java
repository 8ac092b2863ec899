package com.dranonix.datacenter.encryption;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要计算
 */
public class EncryptUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private EncryptUtil() {
    }

    /**
     * MD5 摘要，32 位小写十六进制；数据为 null 时返回空字符串
     */
    public static String toMd5(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            char[] chars = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                chars[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
                chars[i * 2 + 1] = HEX[digest[i] & 0x0F];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
