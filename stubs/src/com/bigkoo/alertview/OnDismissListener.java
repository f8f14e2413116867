/*
 * Stand-in for the AlertView library (com.bigkoo.alertview, not served by the registries):
 * a small working replacement of the members this app calls.
 */
package com.bigkoo.alertview;

/**
 * AlertView 消失的监听，参数为消失的 AlertView
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
