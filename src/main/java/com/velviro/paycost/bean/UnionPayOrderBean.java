/*
 * Holds three strings, tn, orderId and txnTime, fills them from a JSON response wrapped in
 * JsonResulObject, and carries them through an Android Parcel. formatUnionPayOrderBeanData parses
 * with Gson and returns the wrapper's single result. writeToParcel and the Parcel constructor
 * share the tn, orderId, txnTime order.
 */
package com.velviro.paycost.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velviro.common.parsejson.util.JsonResulObject;
import com.velviro.common.util.GsonUtil;
import com.velviro.common.util.StringUtils;
import com.google.gson.reflect.TypeToken;

public class UnionPayOrderBean implements Parcelable {
    private String tn;
    private String orderId;
    private String txnTime;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The same three-field order must be kept in the Parcel constructor, since the Parcel
        // holds values only and no names.
        dest.writeString(this.tn);
        dest.writeString(this.orderId);
        dest.writeString(this.txnTime);
    }

    public UnionPayOrderBean() {
    }

    public UnionPayOrderBean(String tn, String orderId, String txnTime) {
        this.tn = tn;
        this.orderId = orderId;
        this.txnTime = txnTime;
    }

    protected UnionPayOrderBean(Parcel in) {
        this.tn = in.readString();
        this.orderId = in.readString();
        this.txnTime = in.readString();
    }

    public static final Creator<UnionPayOrderBean> CREATOR = new Creator<UnionPayOrderBean>() {
        @Override
        public UnionPayOrderBean createFromParcel(Parcel source) {
            return new UnionPayOrderBean(source);
        }

        @Override
        public UnionPayOrderBean[] newArray(int size) {
            return new UnionPayOrderBean[size];
        }
    };

    /**
     * Returns null, not an empty bean, when StringUtils.isBlank accepts the input, so a caller
     * must check for null before reading tn. Otherwise the TypeToken keeps UnionPayOrderBean as
     * the wrapper's type argument, so getResult yields a typed bean.
     */
    public static UnionPayOrderBean formatUnionPayOrderBeanData(String json) {
        UnionPayOrderBean bean = null;
        if (!StringUtils.isBlank(json)) {
            JsonResulObject<UnionPayOrderBean> response = GsonUtil.fromJson(json, new TypeToken<JsonResulObject<UnionPayOrderBean>>() {
            }.getType());
            bean = response.getResult();
        }
        return bean;
    }
}
