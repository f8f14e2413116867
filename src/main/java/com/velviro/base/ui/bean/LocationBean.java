/*
 * Mutable holder for a located position. All six fields have setters, but only city has a getter.
 */
package com.velviro.base.ui.bean;

/**
 * 定位信息
 */
public class LocationBean {

    private double latitude;    // 纬度
    private double longitude;   // 经度
    private String city;        // 城市
    private String cityCode;    // 城市编码
    private String district;    // 区县
    private String adCode;      // 行政区号

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
