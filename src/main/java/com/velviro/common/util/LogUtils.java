/*
 * Debug logging to Logcat; a null message is logged as the text "null".
 */
package com.velviro.common.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
