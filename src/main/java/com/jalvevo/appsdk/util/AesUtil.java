/*
 * encryptWithCBC and decryptWithCBC are inverses over UTF-8 text. Each builds a fresh Cipher
 * through cipher(), so both sides must use the same key string. md5Decode exposes the digest used
 * there as hex, and every failure surfaces as IllegalStateException.
 */
package com.jalvevo.appsdk.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求协议的加解密：AES/CBC/PKCS5Padding，密钥和IV都是 key 字符串的MD5（16字节），密文为Base64(NO_WRAP)
 */
public class AesUtil {

    /**
     * A fixed UTF-8 charset keeps byte lengths independent of the device's default charset.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encryptWithCBC(String text, String key) {
        try {
            // Padding rounds up to the next 16-byte block. For example, 20 bytes of text become 32
            // bytes, or 44 Base64 characters.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decryptWithCBC(String base64, String key) {
        try {
            // A wrong key or altered text usually fails the padding check with
            // BadPaddingException, which is rethrown wrapped.
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(base64, Base64.NO_WRAP));
            return new String(out, UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 小写十六进制的MD5
     */
    public static String md5Decode(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5(text)) {
            // Masking with 0xff maps each byte to 0..255, so negatives print as two hex digits
            // (byte -1 becomes "ff"). The 16 digest bytes therefore always give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // MD5 always yields 16 bytes, so the key is AES-128 whatever the length of the key string.
        byte[] keyBytes = md5(key);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is the same derived bytes, so decryption needs nothing but the key string.
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return cipher;
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
