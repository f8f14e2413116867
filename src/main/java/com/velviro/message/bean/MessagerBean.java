/*
 * Holds one property message (title, body, date, picture and web link) and converts it between
 * server JSON, Java fields and an Android Parcel. formatMessageData turns a JSONObject response
 * back into text and lets Gson map its "result" array into beans. The Parcel constructor and
 * writeToParcel carry the five strings in one fixed order, and CREATOR delegates to that
 * constructor.
 */
package com.velviro.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velviro.common.parsejson.util.JsonResultList;
import com.velviro.common.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 物业消息bean（社区、特殊、政府消息）
 */
public class MessagerBean implements Parcelable {

    //消息标题
    private String title;
    //消息正文
    private String textContent;
    //发布时间
    private String createDate;
    //消息图片，为空则不显示
    private String picUrl;
    //消息网页链接
    private String wyUrls;

    public MessagerBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getWyUrls() {
        return wyUrls;
    }

    /**
     * 解析消息列表：{"code":..,"result":[...]}；没有数据时返回空列表
     */
    public static List<MessagerBean> formatMessageData(JSONObject response) {
        List<MessagerBean> messages = new ArrayList<MessagerBean>();
        // A null response, a null Gson result or a null "result" array each leave the empty list
        // as the return value.
        if (response != null) {
            // The JSONObject is turned back into a string because GsonUtil.fromJson parses text;
            // the TypeToken keeps MessagerBean as the element type.
            JsonResultList<MessagerBean> result = GsonUtil.fromJson(response.toString(),
                    new TypeToken<JsonResultList<MessagerBean>>(){}.getType());
            if (result != null && result.getResult() != null) {
                messages = result.getResult();
            }
        }
        return messages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.textContent);
        dest.writeString(this.createDate);
        dest.writeString(this.picUrl);
        dest.writeString(this.wyUrls);
    }

    /**
     * Reads fields in the same order writeToParcel writes them, so both methods must change
     * together.
     */
    protected MessagerBean(Parcel in) {
        this.title = in.readString();
        this.textContent = in.readString();
        this.createDate = in.readString();
        this.picUrl = in.readString();
        this.wyUrls = in.readString();
    }

    public static final Creator<MessagerBean> CREATOR = new Creator<MessagerBean>() {
        @Override
        public MessagerBean createFromParcel(Parcel source) {
            return new MessagerBean(source);
        }

        @Override
        public MessagerBean[] newArray(int size) {
            return new MessagerBean[size];
        }
    };
}
