/*
 * Shop record that the list screen passes to the goods screen inside an Intent under the key
 * "ShopBean". It travels as a Parcelable: writeToParcel writes the ID, name and picture address as
 * three strings, and the Parcel constructor, called through CREATOR, reads them back in the same
 * order.
 */
package com.velviro.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商铺bean：商铺ID、名称、图片
 */
public class ShopBean implements Parcelable {

    //商铺ID
    private String shopId;
    //商铺名称
    private String shopName;
    //商铺图片
    private String shopPicUrl;

    public ShopBean() {
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPicUrl() {
        return shopPicUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.shopPicUrl);
    }

    /**
     * The reads must stay in write order; a new field has to be added to both methods at the same
     * position.
     */
    protected ShopBean(Parcel in) {
        this.shopId = in.readString();
        this.shopName = in.readString();
        this.shopPicUrl = in.readString();
    }

    public static final Creator<ShopBean> CREATOR = new Creator<ShopBean>() {
        @Override
        public ShopBean createFromParcel(Parcel source) {
            return new ShopBean(source);
        }

        @Override
        public ShopBean[] newArray(int size) {
            return new ShopBean[size];
        }
    };
}
