/*
 * Holds one notice with its list of receipt records and moves it between server JSON, Java fields
 * and a Parcel. formatNoticeData parses a JSON string whose "result" array Gson maps to
 * NoticeBean, filling the nested smsReports list with NoticeSmsReportsBean items. writeToParcel
 * and the Parcel constructor carry the three strings and then the typed list, whose elements are
 * handled by NoticeSmsReportsBean.CREATOR.
 */
package com.velviro.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velviro.common.parsejson.util.JsonResultList;
import com.velviro.common.util.GsonUtil;
import com.velviro.common.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知bean：标题、内容、创建时间及其接收记录
 */
public class NoticeBean implements Parcelable {

    //通知标题
    private String title;
    //通知内容
    private String context;
    //创建时间，形如 yyyy-MM-ddTHH:mm:ss
    private String createTime;
    //接收记录
    private List<NoticeSmsReportsBean> smsReports;

    public NoticeBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The only setter, letting the creation time be replaced after parsing.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<NoticeSmsReportsBean> getSmsReports() {
        return smsReports;
    }

    /**
     * 解析通知列表：{"code":..,"result":[...]}；空内容返回空列表
     */
    public static List<NoticeBean> formatNoticeData(String json) {
        List<NoticeBean> notices = new ArrayList<NoticeBean>();
        // Blank or null input, a null Gson result or a null array all return the empty list.
        if (!StringUtils.isBlank(json)) {
            JsonResultList<NoticeBean> result = GsonUtil.fromJson(json,
                    new TypeToken<JsonResultList<NoticeBean>>(){}.getType());
            if (result != null && result.getResult() != null) {
                notices = result.getResult();
            }
        }
        return notices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.context);
        dest.writeString(this.createTime);
        // writeTypedList records the list length, or a null marker, before the items, and
        // createTypedArrayList reads it back; a null list therefore returns as null.
        dest.writeTypedList(this.smsReports);
    }

    protected NoticeBean(Parcel in) {
        this.title = in.readString();
        this.context = in.readString();
        this.createTime = in.readString();
        this.smsReports = in.createTypedArrayList(NoticeSmsReportsBean.CREATOR);
    }

    public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
        @Override
        public NoticeBean createFromParcel(Parcel source) {
            return new NoticeBean(source);
        }

        @Override
        public NoticeBean[] newArray(int size) {
            return new NoticeBean[size];
        }
    };
}
