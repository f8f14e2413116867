/*
 * Stand-in for the android-wheel widget that the app carried under com.velviro.android.widget.wheell
 * (not served by the registries): a small working replacement of the members this app calls.
 */
package com.velviro.android.widget.wheell;

/**
 * 滚轮的数据源：条目个数和每个条目的文字
 */
public interface WheelAdapter {

    /**
     * @return 条目个数
     */
    int getItemsCount();

    /**
     * @param index 条目下标
     * @return 条目文字，下标越界时为 null
     */
    String getItem(int index);
}
