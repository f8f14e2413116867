/*
 * Wraps one location client in a lazily created singleton that registers itself as the client's
 * listener. startLocation and stopLocation forward to the client. Each callback either stores a
 * successful fix, readable through getmAMapLocation, and posts event 22, or posts event 17 and
 * keeps the previous fix.
 */
package com.velviro.common.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.velviro.stubs.location.LocationDevice;

/**
 * 定位工具（单例）：每次startLocation取一次定位，成功时保存结果并发送EventBus事件22，失败时发送17
 */
public class LocationUtil implements AMapLocationListener {

    private static final String TAG = LocationUtil.class.getSimpleName();

    /**
     * 定位成功 / 失败的事件
     */
    private static final int EVENT_LOCATION_SUCCESS = 22;
    private static final int EVENT_LOCATION_FAIL = 17;

    private static LocationUtil locationUtil;

    private LocationDevice locationClient;

    private AMapLocation mAMapLocation;

    /**
     * Private, so the single client and its one listener registration come only through
     * getInstance.
     */
    private LocationUtil() {
        locationClient = new LocationDevice();
        locationClient.setLocationListener(this);
    }

    public static synchronized LocationUtil getInstance() {
        if (locationUtil == null) {
            locationUtil = new LocationUtil();
        }
        return locationUtil;
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * 最近一次成功的定位结果，还没有定位成功时为null
     */
    public AMapLocation getmAMapLocation() {
        return mAMapLocation;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null callback counts as failure; only a success code replaces the stored fix, so a
        // failure leaves the last good location in place.
        if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            mAMapLocation = aMapLocation;
            LogUtils.d(TAG, "定位成功:" + aMapLocation.getCity() + " " + aMapLocation.getDistrict()
                    + " (" + aMapLocation.getLatitude() + "," + aMapLocation.getLongitude() + ")");
            // Subscribers get only this number and must read the fix from getmAMapLocation
            // themselves.
            CtUtil.sendEventBusPost(EVENT_LOCATION_SUCCESS);
        } else {
            LogUtils.d(TAG, "定位失败:" + (aMapLocation == null ? "null"
                    : aMapLocation.getErrorCode() + " " + aMapLocation.getErrorInfo()));
            CtUtil.sendEventBusPost(EVENT_LOCATION_FAIL);
        }
    }
}
