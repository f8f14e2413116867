/*
 * Holds process-wide mutable state in public static fields that any code can read or overwrite;
 * nothing here synchronizes access.
 */
package com.velviro.common.util;

import com.velviro.base.ui.bean.LocationBean;
import com.velviro.base.ui.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局变量
 */
public class GlobalVariables {

    /**
     * 当前网络状态：0 无网络，1 wifi，2 移动网络（由NetUtils.setNetMode刷新）
     */
    public static int net_mode = 0;

    /**
     * 当前设备登录后的住户列表（每个绑定的小区一条）
     */
    public static List<UserBean> global_userlist = new ArrayList<UserBean>();

    /**
     * 最近一次定位结果
     */
    public static LocationBean globalLocationBean;

    /**
     * 屏幕宽高（像素）与密度
     */
    public static int widthPixels;
    public static int heightPixels;
    /**
     * A boxed Float, unlike the int fields, so it can hold null; it starts at 1.0 rather than
     * null.
     */
    public static Float density = 1.0f;
}
