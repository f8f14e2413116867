/*
 * Holds one repair ticket log record as string fields, carries it between screens as a Parcelable,
 * and parses records from server JSON. The date getters pass the stored value through
 * CtUtil.replaceDate on every read, while the parcel carries the raw field, so formatting is never
 * applied twice across a round trip. The static helpers read the total page count from a paged
 * response and turn a response body into a list of beans with Gson.
 */
package com.velviro.repair.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velviro.common.parsejson.util.JsonResultList;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GsonUtil;
import com.velviro.common.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报修工单日志bean
 *
 */
public class RepairTicketLogBean implements Parcelable {

    //日志ID
    private String id;
    //工单编号
    private String code;
    //工单地址
    private String address;
    //工单内容
    private String context;
    //工单类型
    private String categories;
    //工单创建时间
    private String getTime;
    //提交人电话
    private String subUserPhone;
    //工单结束时间
    private String endTime;
    //工单预约时间
    private String orderTime;
    //工单处理状态
    private String status;
    //工单图片
    private String picUrls;
    //工单备注
    private String remarks;
    //提交用户ID
    private String userId;
    //工单评分
    private String score;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getGetTime() {
        // The stored value stays as received; only the returned string is formatted, and that
        // happens again on every call.
        return CtUtil.replaceDate(getTime);
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public String getSubUserPhone() {
        return subUserPhone;
    }

    public void setSubUserPhone(String subUserPhone) {
        this.subUserPhone = subUserPhone;
    }

    public String getEndTime() {
        return CtUtil.replaceDate(endTime);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrderTime() {
        return CtUtil.replaceDate(orderTime);
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getScore() {
        // RepairProgressListAdapter treats "0" as not yet rated and parses any other value as a
        // float star count.
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * CREATOR uses this constructor and then fills the fields directly.
     */
    public RepairTicketLogBean() {

    }

    public RepairTicketLogBean(String id, String code, String address, String context, String categories, String getTime,
                               String subUserPhone, String endTime, String orderTime, String status, String picUrls,
                               String remarks, String userId, String score) {
        this.id = id;
        this.code = code;
        this.address = address;
        this.context = context;
        this.categories = categories;
        this.getTime = getTime;
        this.subUserPhone = subUserPhone;
        this.endTime = endTime;
        this.orderTime = orderTime;
        this.status = status;
        this.picUrls = picUrls;
        this.remarks = remarks;
        this.userId = userId;
        this.score = score;
    }

    /**
     * Reads the fourteen fields in exactly the order writeToParcel writes them; Parcel strings
     * carry no names, so any change to one list must be made to the other at the same position.
     */
    public static final Creator<RepairTicketLogBean> CREATOR = new Creator<RepairTicketLogBean>() {
        @Override
        public RepairTicketLogBean createFromParcel(Parcel source) {
            RepairTicketLogBean info = new RepairTicketLogBean();
            info.id = source.readString();
            info.code = source.readString();
            info.address = source.readString();
            info.context = source.readString();
            info.categories = source.readString();
            info.getTime = source.readString();
            info.subUserPhone = source.readString();
            info.endTime = source.readString();
            info.orderTime = source.readString();
            info.status = source.readString();
            info.picUrls = source.readString();
            info.remarks = source.readString();
            info.userId = source.readString();
            info.score = source.readString();
            return info;
        }

        @Override
        public RepairTicketLogBean[] newArray(int size) {
            return new RepairTicketLogBean[size];
        }
    };
    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The raw fields are written, not the getter results, so the date fields stay unformatted
        // in the parcel.
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.address);
        dest.writeString(this.context);
        dest.writeString(this.categories);
        dest.writeString(this.getTime);
        dest.writeString(this.subUserPhone);
        dest.writeString(this.endTime);
        dest.writeString(this.orderTime);
        dest.writeString(this.status);
        dest.writeString(this.picUrls);
        dest.writeString(this.remarks);
        dest.writeString(this.userId);
        dest.writeString(this.score);
    }

    /**
     * 解析数据
     */
    public static int getTotalPageCounts(JSONObject object) throws JSONException {
        // Reads result.totalPages as a string and parses it, so {"result":{"totalPages":"3"}}
        // gives 3 and a blank value gives 0. org.json's getJSONObject and getString throw
        // JSONException when the key is missing, and a non-numeric value throws
        // NumberFormatException.
        JSONObject pageObject = object.getJSONObject("result");
        if(pageObject != null) {
            String pages = pageObject.getString("totalPages");
            if(!StringUtils.isBlank(pages)) {
                return Integer.valueOf(pages);
            }
        }
        return 0;
    }

    /**
     * Returns an empty list for blank input; otherwise Gson maps the body onto a JsonResultList
     * wrapper, and the list its getResult returns replaces the empty list made here.
     */
    public static List<RepairTicketLogBean> formatRepairTicketLogData(String content) {
        List<RepairTicketLogBean> logs = new ArrayList<RepairTicketLogBean>();
        if(!StringUtils.isBlank(content)) {
            JsonResultList<RepairTicketLogBean> result = GsonUtil.fromJson(content, new TypeToken<JsonResultList<RepairTicketLogBean>>(){}.getType());
            logs = result.getResult();
        }
        return logs;
    }
}
