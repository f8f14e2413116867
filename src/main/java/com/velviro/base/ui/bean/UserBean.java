/*
 * One record per bound house of a resident, holding an embedded CompoundsBean. formatUserData
 * pulls the result array out of a login response, and RequestManage stores the returned list in
 * GlobalVariables.global_userlist.
 */
package com.velviro.base.ui.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 住户(一个绑定的小区房屋一条), 登录返回的 result 数组元素
 */
public class UserBean {

    private String id;          // 用户id
    private String name;        // 姓名
    private String phone;       // 手机号
    private String type;        // 1 业主, 2 游客
    private String code;        // 客户编号
    private String resID;       // 房屋id
    private String buildingNo;  // 楼号
    private String roomNo;      // 房号
    private CompoundsBean compounds;  // 小区

    /**
     * 解析登录返回的整个json, 取 result 数组
     */
    public static List<UserBean> formatUserData(String json) {
        // The argument must be a JSON object with a result key. Without that key, get returns null
        // and toString throws NullPointerException, so RequestManage only calls this for code 1
        // responses.
        String result = JsonParser.parseString(json).getAsJsonObject().get("result").toString();
        return new Gson().fromJson(result, new TypeToken<List<UserBean>>() {
        }.getType());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getResID() {
        return resID;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public CompoundsBean getCompounds() {
        return compounds;
    }
}
