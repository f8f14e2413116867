/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so unparceling through CREATOR yields a new empty instance.
 */
package com.velviro.paycost.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信支付请求参数，作为 CJYWXPayOrderBean 的一部分随其打包传递
 */
public class CJYWXPayReqBean implements Parcelable {

    public CJYWXPayReqBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writing zero bytes matches the constructor reading zero bytes, so the later fields of an
     * enclosing parcel stay aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected CJYWXPayReqBean(Parcel in) {
    }

    public static final Creator<CJYWXPayReqBean> CREATOR = new Creator<CJYWXPayReqBean>() {
        @Override
        public CJYWXPayReqBean createFromParcel(Parcel source) {
            return new CJYWXPayReqBean(source);
        }

        @Override
        public CJYWXPayReqBean[] newArray(int size) {
            return new CJYWXPayReqBean[size];
        }
    };
}
