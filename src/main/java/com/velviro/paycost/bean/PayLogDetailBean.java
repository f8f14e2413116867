/*
 * Holds three strings, id, ipItemName and fee, builds lists of them from JSON through Gson and the
 * JsonResultList wrapper, and passes single items through an Android Parcel. writeToParcel and the
 * Parcel constructor share a fixed id, ipItemName, fee order.
 */
package com.velviro.paycost.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velviro.common.parsejson.util.JsonResultList;
import com.velviro.common.util.GsonUtil;
import com.velviro.common.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PayLogDetailBean implements Parcelable {

    private String id;
    private String ipItemName;
    private String fee;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIpItemName() {
        return ipItemName;
    }

    public void setIpItemName(String ipItemName) {
        this.ipItemName = ipItemName;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering these three writes without the same change in the Parcel constructor would
        // swap values between fields on the receiving side.
        dest.writeString(this.id);
        dest.writeString(this.ipItemName);
        dest.writeString(this.fee);
    }

    public PayLogDetailBean() {
    }

    public PayLogDetailBean(String id, String ipItemName, String fee) {
        this.id = id;
        this.ipItemName = ipItemName;
        this.fee = fee;
    }

    protected PayLogDetailBean(Parcel in) {
        this.id = in.readString();
        this.ipItemName = in.readString();
        this.fee = in.readString();
    }

    public static final Creator<PayLogDetailBean> CREATOR = new Creator<PayLogDetailBean>() {
        @Override
        public PayLogDetailBean createFromParcel(Parcel source) {
            return new PayLogDetailBean(source);
        }

        @Override
        public PayLogDetailBean[] newArray(int size) {
            return new PayLogDetailBean[size];
        }
    };

    /**
     * Input that StringUtils.isBlank accepts gives an empty ArrayList rather than null. Otherwise
     * the list comes from the wrapper's getResult, with the TypeToken keeping PayLogDetailBean as
     * the element type.
     */
    public static List<PayLogDetailBean> formatPayLogDetailBeanData(String json) {
        List<PayLogDetailBean> list = new ArrayList<PayLogDetailBean>();
        if (!StringUtils.isBlank(json)) {
            JsonResultList<PayLogDetailBean> response = GsonUtil.fromJson(json, new TypeToken<JsonResultList<PayLogDetailBean>>() {
            }.getType());
            list = response.getResult();
        }
        return list;
    }
}
