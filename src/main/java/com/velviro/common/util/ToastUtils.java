/*
 * Shows toasts in two ways: the plain variants build a fresh toast on each call, while the
 * resource-id variants share one static toast. That shared toast is created on first use; later
 * calls only replace its text and duration before showing it again.
 */
package com.velviro.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具；Once系列复用同一个Toast，连续提示时只替换文字，不会排队弹出多个
 */
public class ToastUtils {

    private static Toast onceToast;

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showOnceToast(Context context, int resId) {
        showOnce(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showOnceLongToast(Context context, int resId) {
        showOnce(context, context.getResources().getString(resId), Toast.LENGTH_LONG);
    }

    private static void showOnce(Context context, String message, int duration) {
        if (onceToast == null) {
            // Built on the application context so that the toast kept in the static field does not
            // hold on to the calling activity.
            onceToast = Toast.makeText(context.getApplicationContext(), message, duration);
        } else {
            onceToast.setText(message);
            onceToast.setDuration(duration);
        }
        onceToast.show();
    }
}
