/*
 * Provides one static check that treats null, empty and whitespace-only strings alike.
 */
package com.velviro.common.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或只有空白字符时为true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
