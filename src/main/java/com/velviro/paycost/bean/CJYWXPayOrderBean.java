/*
 * Pairs a trade number string with a nested CJYWXPayReqBean, builds itself from a JSON response
 * envelope, and can be passed through an Android Parcel. formatCJYWXPayOrderBeanData parses the
 * whole JSON with Gson into a JsonResulObject wrapper and returns that wrapper's result.
 * writeToParcel and the Parcel constructor keep a string-then-nested-object order.
 */
package com.velviro.paycost.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velviro.common.parsejson.util.JsonResulObject;
import com.velviro.common.util.GsonUtil;
import com.velviro.common.util.StringUtils;
import com.google.gson.reflect.TypeToken;

public class CJYWXPayOrderBean implements Parcelable {
    private String out_trade_no;
    private CJYWXPayReqBean payReq;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public CJYWXPayReqBean getPayReq() {
        return payReq;
    }

    public void setPayReq(CJYWXPayReqBean payReq) {
        this.payReq = payReq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.out_trade_no);
        // writeParcelable records the nested object's class name before its fields, or a null
        // marker, so the read side needs a class loader that can find CJYWXPayReqBean.
        dest.writeParcelable(this.payReq, flags);
    }

    public CJYWXPayOrderBean() {
    }

    public CJYWXPayOrderBean(String out_trade_no, CJYWXPayReqBean payReq) {
        this.out_trade_no = out_trade_no;
        this.payReq = payReq;
    }

    protected CJYWXPayOrderBean(Parcel in) {
        this.out_trade_no = in.readString();
        this.payReq = in.readParcelable(CJYWXPayReqBean.class.getClassLoader());
    }

    public static final Creator<CJYWXPayOrderBean> CREATOR = new Creator<CJYWXPayOrderBean>() {
        @Override
        public CJYWXPayOrderBean createFromParcel(Parcel source) {
            return new CJYWXPayOrderBean(source);
        }

        @Override
        public CJYWXPayOrderBean[] newArray(int size) {
            return new CJYWXPayOrderBean[size];
        }
    };

    /**
     * Returns null without parsing when StringUtils.isBlank accepts the input. Otherwise the
     * anonymous TypeToken keeps the generic type, so Gson builds a CJYWXPayOrderBean inside the
     * wrapper rather than a plain map.
     */
    public static CJYWXPayOrderBean formatCJYWXPayOrderBeanData(String json) {
        CJYWXPayOrderBean bean = null;
        if (!StringUtils.isBlank(json)) {
            JsonResulObject<CJYWXPayOrderBean> response = GsonUtil.fromJson(json, new TypeToken<JsonResulObject<CJYWXPayOrderBean>>() {
            }.getType());
            bean = response.getResult();
        }
        return bean;
    }
}
