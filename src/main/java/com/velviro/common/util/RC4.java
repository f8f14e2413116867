/*
 * Encrypts a string with RC4 and returns the ciphertext as lowercase hex, two characters per UTF-8
 * byte. Null data, a null key or an empty key return the data unchanged, as does a missing UTF-8
 * encoding.
 */
package com.velviro.common.util;

import java.io.UnsupportedEncodingException;

/**
 * RC4加密：数据按UTF-8取字节，用key做RC4，结果转成十六进制字符串（小写）。
 * key为空时没有可用的密钥，数据原样返回。
 */
public class RC4 {

    public static String rc4(String data, String key) {
        if (data == null || key == null || key.length() == 0) {
            return data;
        }
        try {
            byte[] input = data.getBytes("UTF-8");
            byte[] keyBytes = key.getBytes("UTF-8");

            // 密钥调度
            int[] s = new int[256];
            for (int i = 0; i < 256; i++) {
                s[i] = i;
            }
            int j = 0;
            for (int i = 0; i < 256; i++) {
                // The key repeats cyclically over the 256 steps, and & 0xff reads each key byte as
                // unsigned.
                j = (j + s[i] + (keyBytes[i % keyBytes.length] & 0xff)) & 0xff;
                int tmp = s[i];
                s[i] = s[j];
                s[j] = tmp;
            }

            // 生成密钥流并异或
            StringBuilder hex = new StringBuilder(input.length * 2);
            int i = 0;
            j = 0;
            for (byte b : input) {
                i = (i + 1) & 0xff;
                j = (j + s[i]) & 0xff;
                int tmp = s[i];
                s[i] = s[j];
                s[j] = tmp;
                int k = s[(s[i] + s[j]) & 0xff];
                int c = (b ^ k) & 0xff;
                // Pads to two digits: for example, byte 0x41 XOR keystream 0x4B gives 0x0A,
                // written as "0a".
                if (c < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(c));
            }
            return hex.toString();
        } catch (UnsupportedEncodingException e) {
            return data;
        }
    }
}
