/*
 * Classifies the active network as none, Wi-Fi or mobile and writes the code to
 * GlobalVariables.net_mode.
 */
package com.velviro.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetUtils {

    private static final int NET_NONE = 0;
    private static final int NET_WIFI = 1;
    private static final int NET_MOBILE = 2;

    /**
     * 刷新当前网络状态到GlobalVariables.net_mode
     *
     * @param context
     */
    public static void setNetMode(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No service, no active network, or a network that is not yet connected all count as none.
        if (info == null || !info.isConnected()) {
            GlobalVariables.net_mode = NET_NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            GlobalVariables.net_mode = NET_WIFI;
        } else {
            GlobalVariables.net_mode = NET_MOBILE;
        }
    }
}
