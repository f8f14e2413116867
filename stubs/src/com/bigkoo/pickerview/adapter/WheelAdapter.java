/*
 * Stand-in for the Android-PickerView library 3.x (com.bigkoo.pickerview, not served by the
 * registries): a small working replacement of the members this app calls.
 */
package com.bigkoo.pickerview.adapter;

/**
 * 滚轮的数据源
 */
public interface WheelAdapter<T> {

    /**
     * @return 条目个数
     */
    int getItemsCount();

    /**
     * @return 下标为 index 的条目，越界时为 null
     */
    T getItem(int index);
}
