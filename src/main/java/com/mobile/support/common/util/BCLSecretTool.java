/*
 * Encrypts short text with an RSA public key supplied as Base64 X.509 bytes and returns the
 * ciphertext as one Base64 line. The key is rebuilt on every call, and any failure is thrown to
 * the caller.
 */
package com.mobile.support.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密：用服务器下发的公钥加密密码等敏感字段
 */
public class BCLSecretTool {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private BCLSecretTool() {
    }

    /**
     * 用 Base64 编码的 X.509 公钥加密 UTF-8 文本，返回 Base64 编码（不换行）的密文
     *
     * @throws Exception 公钥无效或加密失败时
     */
    public static String rsaEncryptToStringByPublicKey(String data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // With PKCS1 padding, the plaintext may be at most the key size in bytes minus 11. A
        // 2048-bit key allows 245 UTF-8 bytes; longer input throws.
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the output on one line, with no newline every 76 characters.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
