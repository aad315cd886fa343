/*
 * Symmetric string encryption: aesEncode turns the text into UTF-8 bytes, encrypts them with a
 * cipher from createCipher and Base64-encodes the result, and aesDecode runs the same steps in
 * reverse. A round trip works only when the same key and iv strings are used on both sides.
 */
package com.m3839.sdk.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密。key 和 iv 可为任意长度，各取其 UTF-8 字节的 MD5 作为 16 字节的
 * 密钥和向量；密文为 Base64（NO_WRAP，单行）。
 */
public class EncryptHelper {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String aesEncode(String key, String iv, String text) throws Exception {
        Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, key, iv);
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String aesDecode(String key, String iv, String text) throws Exception {
        Cipher cipher = createCipher(Cipher.DECRYPT_MODE, key, iv);
        // A wrong key or iv, or text that is not valid Base64, fails here, and the exception
        // reaches the caller through throws Exception.
        byte[] decrypted = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static Cipher createCipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Each call builds a new Cipher, so the helpers share no state and can be called from any
        // thread.
        cipher.init(mode, new SecretKeySpec(md5(key), "AES"), new IvParameterSpec(md5(iv)));
        return cipher;
    }

    private static byte[] md5(String text) throws Exception {
        // The MD5 digest is always 16 bytes, which is why key and iv strings of any length fit
        // AES-128 and the CBC iv.
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
