/*
 * Supplies a device identifier: the telephony device id when it can be read, otherwise a random
 * UUID stored in preferences on first use and returned on later calls. getAndroidDeviceInfo wraps
 * the result in a small holder.
 */
package com.velviro.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 设备信息工具
 */
public class DeviceInfoUtil {

    private static final String TAG = DeviceInfoUtil.class.getSimpleName();

    /**
     * 读不到IMEI时生成的设备码保存在这个键下，保证同一台设备的设备码不变
     */
    private static final String KEY_DEVICE_UUID = "jkey_device_uuid";

    public static AndroidDeviceInfo getAndroidDeviceInfo(Context context) {
        return new AndroidDeviceInfo(readImei(context));
    }

    /**
     * IMEI；没有电话权限或设备不提供时，用一个保存下来的UUID代替
     */
    private static String readImei(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId may return null, for example on devices without telephony; without
                // the phone-state permission it throws the SecurityException caught below.
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            LogUtils.d(TAG, "读取IMEI失败:" + e.getMessage());
        }
        // A blank id and a thrown exception both reach this fallback; once stored, the same UUID
        // is returned across calls and launches until app data is cleared.
        if (StringUtils.isBlank(imei)) {
            imei = PreferencesUtils.getString(context, KEY_DEVICE_UUID);
            if (StringUtils.isBlank(imei)) {
                // Removing the dashes leaves 32 hex characters.
                imei = UUID.randomUUID().toString().replaceAll("-", "");
                PreferencesUtils.putString(context, KEY_DEVICE_UUID, imei);
            }
        }
        return imei;
    }

    /**
     * 设备信息
     */
    public static class AndroidDeviceInfo {

        private String imei;

        public AndroidDeviceInfo(String imei) {
            this.imei = imei;
        }

        public String getImei() {
            return imei;
        }
    }
}
