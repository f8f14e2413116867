/*
 * Value object for one order entry: an icon resource, a label and the Activity class to open, all
 * set in the constructor and only read afterwards.
 */
package com.velviro.myself.bean;

import android.app.Activity;

/**
 * 我的订单入口：图标、名称及点击后打开的界面
 */
public class OrderPathViewBean {

    private int itemDrawableRes;
    private String itemName;
    /**
     * Bounded to Activity subclasses so the class can be used directly as an Intent target.
     */
    private Class<? extends Activity> activityClass;

    public OrderPathViewBean(int itemDrawableRes, String itemName,
                             Class<? extends Activity> activityClass) {
        this.itemDrawableRes = itemDrawableRes;
        this.itemName = itemName;
        this.activityClass = activityClass;
    }

    public int getItemDrawableRes() {
        return itemDrawableRes;
    }

    public String getItemName() {
        return itemName;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }
}
