/*
 * Reversible text encoding for the stored user state: decode(encode(s)) gives back s, and decode
 * throws IllegalArgumentException on text that is not valid Base64.
 */
package com.m3839.sdk.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 用户状态串的存储编码：UTF-8 字节的 Base64（NO_WRAP）。
 */
public class StringCodec {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
