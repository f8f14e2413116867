/*
 * Holds one nearby merchant, filled field by field through its setters, and moves between screens
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same
 * order: four strings, a presence byte with an optional coordinate pair, then two more strings.
 * The platform uses CREATOR to rebuild the object from a Parcel.
 */
package com.velviro.surroud.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * 周边商户bean（由高德POI搜索结果填充）
 */
public class SurroundMerchantBean implements Parcelable {

    //POI ID
    private String id;
    //商户名称
    private String title;
    //商户地址
    private String address;
    //商户电话，多个以";"分隔
    private String phone;
    //商户坐标
    private LatLonPoint latLonPoint;
    //与当前位置的距离（米）
    private String distance;
    //商户图片
    private String imageURL;

    public SurroundMerchantBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        // 坐标按经纬度写入，读取时重建
        dest.writeByte((byte) (this.latLonPoint != null ? 1 : 0));
        if (this.latLonPoint != null) {
            // Latitude is written first, then longitude, and the constructor reads them in that
            // order.
            dest.writeDouble(this.latLonPoint.getLatitude());
            dest.writeDouble(this.latLonPoint.getLongitude());
        }
        dest.writeString(this.distance);
        dest.writeString(this.imageURL);
    }

    protected SurroundMerchantBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.address = in.readString();
        this.phone = in.readString();
        // Any nonzero byte means a point follows; for a byte of 0 the field stays null and the
        // next read is the distance.
        if (in.readByte() != 0) {
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            // A new LatLonPoint is built from the two doubles, so the result is equal in value to
            // the point written but is not the same object.
            this.latLonPoint = new LatLonPoint(latitude, longitude);
        }
        this.distance = in.readString();
        this.imageURL = in.readString();
    }

    public static final Creator<SurroundMerchantBean> CREATOR = new Creator<SurroundMerchantBean>() {
        @Override
        public SurroundMerchantBean createFromParcel(Parcel source) {
            return new SurroundMerchantBean(source);
        }

        @Override
        public SurroundMerchantBean[] newArray(int size) {
            return new SurroundMerchantBean[size];
        }
    };
}
