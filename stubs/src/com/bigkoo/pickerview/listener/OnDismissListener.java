/*
 * Stand-in for the Android-PickerView library 3.x (com.bigkoo.pickerview, not served by the
 * registries): a small working replacement of the members this app calls.
 */
package com.bigkoo.pickerview.listener;

/**
 * 选择器消失的监听，参数为消失的选择器
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
