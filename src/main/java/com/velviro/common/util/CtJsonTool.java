/*
 * Reads a string from a JSONObject, turning a null object, missing key or JSON null into an empty
 * string.
 */
package com.velviro.common.util;

import org.json.JSONObject;

/**
 * JSON取值工具
 */
public class CtJsonTool {

    /**
     * 取字符串值；没有该键或值为null时返回""
     */
    public static String GetStringFromJSON(JSONObject json, String key) {
        // isNull is checked because optString would turn a JSON null into the text "null".
        if (json == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }
}
