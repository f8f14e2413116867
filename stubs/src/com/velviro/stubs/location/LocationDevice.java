/*
 * Stand-in for the phone's location hardware and AMap's network location service.
 * AMap's own AMapLocationClient (com.amap.api:location, served) cannot get a fix in the Robolectric
 * host: it works from the device's GPS, Wi-Fi scans and cell towers, an AMap key in the manifest
 * and AMap's location server, none of which the host has. This device sits where that client
 * would: the app gives it a listener, starts and stops it, and each start delivers one fix,
 * asynchronously on the main looper, as the served com.amap.api.location.AMapLocation.
 * The device stands in Beijing (东城区). A test may switch its location service off; a start then
 * delivers a failed fix (error code 12, as AMap reports a device without location access).
 */
package com.velviro.stubs.location;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

public class LocationDevice {

    private static volatile boolean locationEnabled = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable deliverFix = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(readFix());
            }
        }
    };

    /** Switches the device's location service on or off (on at start). */
    public static void setLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Asks for one fix; it arrives on the main looper. A start while one is pending asks once. */
    public void startLocation() {
        handler.removeCallbacks(deliverFix);
        // One fix per start here, while AMap's client keeps delivering fixes until stopped, unless
        // it is set to locate once.
        handler.post(deliverFix);
    }

    /** Drops a fix not yet delivered. */
    public void stopLocation() {
        handler.removeCallbacks(deliverFix);
    }

    private AMapLocation readFix() {
        AMapLocation location = new AMapLocation("lbs");
        if (!locationEnabled) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("location service is off");
            return location;
        }
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        location.setLocationType(AMapLocation.LOCATION_TYPE_WIFI);
        location.setLatitude(39.9087);
        location.setLongitude(116.3975);
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        location.setCountry("中国");
        location.setProvince("北京市");
        location.setCity("北京市");
        location.setCityCode("010");
        location.setDistrict("东城区");
        location.setAdCode("110101");
        return location;
    }
}
