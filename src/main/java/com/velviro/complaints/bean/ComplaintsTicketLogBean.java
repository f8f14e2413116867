/*
 * Carries one complaint ticket log entry between the JSON parser, parcels and the UI, and offers
 * two static parsers for the list endpoint. Gson fills the private fields from the "result" array
 * through formatComplaintsTicketLogData. The CREATOR and writeToParcel move the same eight strings
 * in one fixed order. getTotalPageCounts reads the page count from a JSONObject of the response.
 * Only the score can be changed after construction, and the time getter reformats its raw value
 * through CtUtil on every call.
 */
package com.velviro.complaints.bean;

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
 * 投诉工单日志bean
 *
 * Same JSON shape as the repair ticket log (repair.bean.RepairTicketLogBean). It is a class of its
 * own, not a subclass, so that EventBus delivers a complaint only to the complaint list.
 */
public class ComplaintsTicketLogBean implements Parcelable {

    //日志ID
    private String id;
    //工单编号
    private String code;
    //工单地址
    private String address;
    //工单内容
    private String context;
    //工单创建时间
    private String getTime;
    //工单处理状态
    private String status;
    //工单图片，以";"分隔
    private String picUrls;
    //工单评分，"0"为未评价
    private String score;

    /**
     * No-argument constructor used by the CREATOR, which then assigns each field directly.
     */
    public ComplaintsTicketLogBean() {

    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getAddress() {
        return address;
    }

    public String getContext() {
        return context;
    }

    public String getGetTime() {
        // Returns the stored value passed through CtUtil.replaceDate; the field itself is not
        // changed, so parceling still carries the unformatted text.
        return CtUtil.replaceDate(getTime);
    }

    public String getStatus() {
        return status;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public static final Creator<ComplaintsTicketLogBean> CREATOR = new Creator<ComplaintsTicketLogBean>() {
        @Override
        public ComplaintsTicketLogBean createFromParcel(Parcel source) {
            // Fields are read back in exactly the order writeToParcel writes them; reordering
            // either side shifts every later value into the wrong field.
            ComplaintsTicketLogBean info = new ComplaintsTicketLogBean();
            info.id = source.readString();
            info.code = source.readString();
            info.address = source.readString();
            info.context = source.readString();
            info.getTime = source.readString();
            info.status = source.readString();
            info.picUrls = source.readString();
            info.score = source.readString();
            return info;
        }

        @Override
        public ComplaintsTicketLogBean[] newArray(int size) {
            return new ComplaintsTicketLogBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.address);
        dest.writeString(this.context);
        dest.writeString(this.getTime);
        dest.writeString(this.status);
        dest.writeString(this.picUrls);
        dest.writeString(this.score);
    }

    /**
     * 解析总页数：{"code":..,"result":{"totalPages":"N"}}
     */
    public static int getTotalPageCounts(JSONObject object) throws JSONException {
        // getJSONObject and getString throw JSONException when "result" or "totalPages" is absent,
        // and the exception propagates to the caller.
        JSONObject pageObject = object.getJSONObject("result");
        String pages = pageObject.getString("totalPages");
        // A blank count is treated as zero pages; any other value must parse as an int, e.g. "5"
        // returns 5, otherwise Integer.valueOf throws NumberFormatException.
        if (!StringUtils.isBlank(pages)) {
            return Integer.valueOf(pages);
        }
        return 0;
    }

    /**
     * 解析投诉工单列表：{"code":..,"result":[...]}；空内容返回空列表
     */
    public static List<ComplaintsTicketLogBean> formatComplaintsTicketLogData(String content) {
        List<ComplaintsTicketLogBean> logs = new ArrayList<ComplaintsTicketLogBean>();
        if (!StringUtils.isBlank(content)) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ComplaintsTicketLogBean objects rather than maps.
            JsonResultList<ComplaintsTicketLogBean> result = GsonUtil.fromJson(content, new TypeToken<JsonResultList<ComplaintsTicketLogBean>>(){}.getType());
            // When the parsed "result" array is null, the initial empty list is returned instead.
            if (result.getResult() != null) {
                logs = result.getResult();
            }
        }
        return logs;
    }
}
