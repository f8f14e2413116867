/*
 * Shares one default Gson instance for JSON conversion; fromJson takes a Type so generic targets
 * such as JsonResultList of a bean can be read.
 */
package com.velviro.common.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson工具
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
