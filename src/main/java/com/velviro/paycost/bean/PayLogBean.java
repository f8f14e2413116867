/*
 * Models one payment log entry of six strings, parses JSON responses, and travels through an
 * Android Parcel. getTotalPageCounts reads a page count from a response's result object, and
 * formatPayLogBeanData turns response text into a list through Gson and the JsonResultList
 * wrapper. getGmt_payment is the only accessor that changes the value it returns, while the parcel
 * still carries the stored string unchanged.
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

import org.json.JSONException;
import org.json.JSONObject;

public class PayLogBean implements Parcelable {

    private String id;
    private String gmt_payment;
    private String status;
    private String out_trade_no;
    private String fee;
    private String pay_way;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Only the returned string changes; the field itself and the parcelled value keep the original
     * text. String.replace swaps every "T" in the value, not just the first one.
     */
    public String getGmt_payment() {
        // Show the date-time separator "T" as a space
        return gmt_payment.replace("T", " ");
    }

    public void setGmt_payment(String gmt_payment) {
        this.gmt_payment = gmt_payment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // Writes the raw field, not getGmt_payment, so the original separator survives the round
        // trip and is converted again on each read.
        dest.writeString(this.gmt_payment);
        dest.writeString(this.status);
        dest.writeString(this.out_trade_no);
        dest.writeString(this.fee);
        dest.writeString(this.pay_way);
    }

    public PayLogBean() {
    }

    public PayLogBean(String id, String gmt_payment, String status, String out_trade_no, String fee, String pay_way) {
        this.id = id;
        this.gmt_payment = gmt_payment;
        this.status = status;
        this.out_trade_no = out_trade_no;
        this.fee = fee;
        this.pay_way = pay_way;
    }

    protected PayLogBean(Parcel in) {
        this.id = in.readString();
        this.gmt_payment = in.readString();
        this.status = in.readString();
        this.out_trade_no = in.readString();
        this.fee = in.readString();
        this.pay_way = in.readString();
    }

    public static final Creator<PayLogBean> CREATOR = new Creator<PayLogBean>() {
        @Override
        public PayLogBean createFromParcel(Parcel source) {
            return new PayLogBean(source);
        }

        @Override
        public PayLogBean[] newArray(int size) {
            return new PayLogBean[size];
        }
    };

    /**
     * Reads result.totalPages as a string and converts it with Integer.valueOf, returning 0 when
     * StringUtils.isBlank accepts that string. For example, {"result":{"totalPages":"3"}} gives 3.
     * getJSONObject and getString throw JSONException when a key is missing, and that exception
     * reaches the caller; a non-numeric value throws NumberFormatException.
     */
    public static int getTotalPageCounts(JSONObject json) throws JSONException {
        JSONObject result = json.getJSONObject("result");
        String totalPage = "";
        if (result != null) {
            totalPage = result.getString("totalPages");
            if (!StringUtils.isBlank(totalPage)) {
                return Integer.valueOf(totalPage);
            }
        }
        return 0;
    }

    /**
     * Input that StringUtils.isBlank accepts gives an empty list; otherwise the wrapper's result
     * list replaces it, with the TypeToken keeping PayLogBean as the element type.
     */
    public static List<PayLogBean> formatPayLogBeanData(String json) {
        List<PayLogBean> list = new ArrayList<PayLogBean>();
        if (!StringUtils.isBlank(json)) {
            JsonResultList<PayLogBean> response = GsonUtil.fromJson(json, new TypeToken<JsonResultList<PayLogBean>>() {
            }.getType());
            list = response.getResult();
        }
        return list;
    }
}
