/*
 * Turns cached banner JSON back into beans, whether it holds the whole server response or only its
 * result array.
 */
package com.velviro.base.ui.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.velviro.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页banner
 */
public class IndexBannerBean {

    private String bid;             // banner编号
    private String picUrl;          // 图片地址
    private String androidGotoUrl;  // 点击跳转地址

    /**
     * 解析缓存的banner json(整个返回或其中的 result 数组); 没有数据时返回空列表
     */
    public static List<IndexBannerBean> formatIndexBannerData(String json) {
        // When StringUtils.isBlank returns true the method returns a new empty list, so callers
        // can iterate without a null check.
        if (StringUtils.isBlank(json)) {
            return new ArrayList<IndexBannerBean>();
        }
        JsonElement element = JsonParser.parseString(json);
        // Accepts both shapes. {"code":1,"result":[...]} is narrowed to the array under result,
        // and a bare [...] is used as is. If there is no result key, element becomes null and Gson
        // returns null.
        if (element.isJsonObject()) {
            element = element.getAsJsonObject().get("result");
        }
        return new Gson().fromJson(element, new TypeToken<List<IndexBannerBean>>() {
        }.getType());
    }

    public String getBid() {
        return bid;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getAndroidGotoUrl() {
        return androidGotoUrl;
    }
}
