/*
 * Stand-in for the android-wheel widget that the app carried under com.velviro.android.widget.wheell
 * (not served by the registries): a small working replacement of the members this app calls.
 */
package com.velviro.android.widget.wheell;

/**
 * 以数组为数据源的滚轮适配器，条目文字为元素的 toString()
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.length && items[index] != null) {
            return items[index].toString();
        }
        return null;
    }
}
