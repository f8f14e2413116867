/*
 * Stand-in for the Android-PickerView library 3.x (com.bigkoo.pickerview, not served by the
 * registries): a small working replacement of the members this app calls.
 */
package com.bigkoo.pickerview.listener;

/**
 * 滚轮被拖动到新条目时的监听（联动列用它刷新下一列）
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
