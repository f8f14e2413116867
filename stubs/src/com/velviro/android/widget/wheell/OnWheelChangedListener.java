/*
 * Stand-in for the android-wheel widget that the app carried under com.velviro.android.widget.wheell
 * (not served by the registries): a small working replacement of the members this app calls.
 */
package com.velviro.android.widget.wheell;

/**
 * 滚轮当前条目改变的监听
 */
public interface OnWheelChangedListener {

    /**
     * @param wheel    当前条目改变了的滚轮
     * @param oldValue 原来的当前条目
     * @param newValue 新的当前条目
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
