/*
 * Reads and writes string and int values in one private SharedPreferences file shared by the whole
 * app, looked up again on each call through getPreferences.
 */
package com.velviro.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具，整个应用共用一个文件
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "velviro_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and returns whether the write reached storage, so a call on
        // the main thread waits for the disk.
        return getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * 没有该键时返回null
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // getInt throws ClassCastException if the key holds another type, such as a string.
        return getPreferences(context).getInt(key, defaultValue);
    }
}
