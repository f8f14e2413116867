/*
 * Checks whether another package is installed and launches it through the package manager.
 */
package com.velviro.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 其他应用的安装与启动
 */
public class AppInfoUtil {

    /**
     * 指定包名的应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra data; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开指定包名的应用
     */
    public static void openAPK(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null when the package is missing or has no launcher activity, and then nothing happens.
        if (intent != null) {
            // NEW_TASK lets a non-activity Context, such as the application, start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
