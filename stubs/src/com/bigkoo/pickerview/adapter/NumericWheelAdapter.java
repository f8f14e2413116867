/*
 * Stand-in for the Android-PickerView library 3.x (com.bigkoo.pickerview, not served by the
 * registries): a small working replacement of the members this app calls.
 */
package com.bigkoo.pickerview.adapter;

/**
 * 连续整数 [minValue, maxValue] 的滚轮适配器（时间选择器的年月日时分秒列）
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        return null;
    }

    /**
     * @return 数值 value 所在的下标（超出范围时取最近的一端）
     */
    public int indexOf(int value) {
        // The library returns value minus minValue without this clamping.
        return Math.max(0, Math.min(value, maxValue) - minValue);
    }
}
