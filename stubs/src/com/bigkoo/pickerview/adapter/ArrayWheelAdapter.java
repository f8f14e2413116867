/*
 * Stand-in for the Android-PickerView library 3.x (com.bigkoo.pickerview, not served by the
 * registries): a small working replacement of the members this app calls.
 */
package com.bigkoo.pickerview.adapter;

import java.util.List;

/**
 * 以 List 为数据源的滚轮适配器。只保存 List 的引用，列表内容改变后滚轮显示新的内容。
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        return null;
    }
}
