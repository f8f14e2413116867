/*
 * Stand-in for the AlertView library (com.bigkoo.alertview, not served by the registries):
 * a small working replacement of the members this app calls.
 */
package com.bigkoo.alertview;

/**
 * AlertView 按钮点击的监听
 */
public interface OnItemClickListener {

    /**
     * @param o        被点击的 AlertView
     * @param position 按钮下标：先是 destructive 按钮，后是 others 按钮，从 0 起；取消按钮为 -1
     */
    void onItemClick(Object o, int position);
}
