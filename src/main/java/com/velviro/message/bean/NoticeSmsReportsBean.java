/*
 * Holds one receipt record of a notice, an id and a read status, and writes both strings to a
 * Parcel, id first, so the record can travel inside NoticeBean's typed list. The status is the
 * only field with a setter, so it can change after parsing while the id stays fixed.
 */
package com.velviro.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知的接收记录：id 及阅读状态（"0" 未读，"1" 已读）
 */
public class NoticeSmsReportsBean implements Parcelable {

    //接收记录ID
    private String id;
    //阅读状态
    private String status;

    public NoticeSmsReportsBean() {
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.status);
    }

    /**
     * Read order must match writeToParcel: id first, then status.
     */
    protected NoticeSmsReportsBean(Parcel in) {
        this.id = in.readString();
        this.status = in.readString();
    }

    public static final Creator<NoticeSmsReportsBean> CREATOR = new Creator<NoticeSmsReportsBean>() {
        @Override
        public NoticeSmsReportsBean createFromParcel(Parcel source) {
            return new NoticeSmsReportsBean(source);
        }

        @Override
        public NoticeSmsReportsBean[] newArray(int size) {
            return new NoticeSmsReportsBean[size];
        }
    };
}
