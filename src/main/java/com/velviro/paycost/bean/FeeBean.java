/*
 * Describes one record of thirteen string fields, turns a JSON list response into FeeBean objects,
 * and moves single records through an Android Parcel. formatFeeBeanData hands the JSON to Gson
 * with a TypeToken for JsonResultList<FeeBean> and returns that wrapper's result list.
 * writeToParcel and the Parcel constructor, reached through CREATOR, share one fixed field order.
 * No value is converted or checked: each stays the raw string that the JSON or the caller
 * supplied.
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

public class FeeBean implements Parcelable {

    private String ID;
    private String RepYears;
    private String PriRev;
    private String PriPaid;
    private String PriFailures;
    private String LFRev;
    private String LFPaid;
    private String LFFailures;
    private String RevAbstract;
    private String IpItemName;
    private String CusName;
    private String CusID;
    private String LockLogo;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getRepYears() {
        return RepYears;
    }

    public void setRepYears(String RepYears) {
        this.RepYears = RepYears;
    }

    public String getPriRev() {
        return PriRev;
    }

    public void setPriRev(String PriRev) {
        this.PriRev = PriRev;
    }

    public String getPriPaid() {
        return PriPaid;
    }

    public void setPriPaid(String PriPaid) {
        this.PriPaid = PriPaid;
    }

    public String getPriFailures() {
        return PriFailures;
    }

    public void setPriFailures(String PriFailures) {
        this.PriFailures = PriFailures;
    }

    public String getLFRev() {
        return LFRev;
    }

    public void setLFRev(String LFRev) {
        this.LFRev = LFRev;
    }

    public String getLFPaid() {
        return LFPaid;
    }

    public void setLFPaid(String LFPaid) {
        this.LFPaid = LFPaid;
    }

    public String getLFFailures() {
        return LFFailures;
    }

    public void setLFFailures(String LFFailures) {
        this.LFFailures = LFFailures;
    }

    public String getRevAbstract() {
        return RevAbstract;
    }

    public void setRevAbstract(String RevAbstract) {
        this.RevAbstract = RevAbstract;
    }

    public String getIpItemName() {
        return IpItemName;
    }

    public void setIpItemName(String IpItemName) {
        this.IpItemName = IpItemName;
    }

    public String getCusName() {
        return CusName;
    }

    public void setCusName(String CusName) {
        this.CusName = CusName;
    }

    public String getCusID() {
        return CusID;
    }

    public void setCusID(String CusID) {
        this.CusID = CusID;
    }

    public String getLockLogo() {
        return LockLogo;
    }

    public void setLockLogo(String LockLogo) {
        this.LockLogo = LockLogo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ID goes first here, unlike in the full constructor; only the match with the Parcel
        // constructor below matters, and changing either one alone shifts values into the wrong
        // fields.
        dest.writeString(this.ID);
        dest.writeString(this.RepYears);
        dest.writeString(this.PriRev);
        dest.writeString(this.PriPaid);
        dest.writeString(this.PriFailures);
        dest.writeString(this.LFRev);
        dest.writeString(this.LFPaid);
        dest.writeString(this.LFFailures);
        dest.writeString(this.RevAbstract);
        dest.writeString(this.IpItemName);
        dest.writeString(this.CusName);
        dest.writeString(this.CusID);
        dest.writeString(this.LockLogo);
    }

    public FeeBean() {
    }

    /**
     * Takes priFailures first, ahead of ID, so the parameter order differs from both the field
     * declarations and the parcel order. Callers must pass arguments by this signature, for
     * example new FeeBean(priFailures, id, repYears, ...), not in the order the fields are
     * declared.
     */
    public FeeBean(String priFailures, String ID, String repYears, String priRev, String priPaid, String LFRev, String LFPaid, String LFFailures, String revAbstract, String ipItemName, String cusName, String cusID, String lockLogo) {
        PriFailures = priFailures;
        this.ID = ID;
        RepYears = repYears;
        PriRev = priRev;
        PriPaid = priPaid;
        this.LFRev = LFRev;
        this.LFPaid = LFPaid;
        this.LFFailures = LFFailures;
        RevAbstract = revAbstract;
        IpItemName = ipItemName;
        CusName = cusName;
        CusID = cusID;
        LockLogo = lockLogo;
    }

    protected FeeBean(Parcel in) {
        this.ID = in.readString();
        this.RepYears = in.readString();
        this.PriRev = in.readString();
        this.PriPaid = in.readString();
        this.PriFailures = in.readString();
        this.LFRev = in.readString();
        this.LFPaid = in.readString();
        this.LFFailures = in.readString();
        this.RevAbstract = in.readString();
        this.IpItemName = in.readString();
        this.CusName = in.readString();
        this.CusID = in.readString();
        this.LockLogo = in.readString();
    }

    public static final Creator<FeeBean> CREATOR = new Creator<FeeBean>() {
        @Override
        public FeeBean createFromParcel(Parcel source) {
            return new FeeBean(source);
        }

        @Override
        public FeeBean[] newArray(int size) {
            return new FeeBean[size];
        }
    };

    /**
     * Starts from an empty ArrayList, so input that StringUtils.isBlank accepts yields an empty
     * list rather than null. For any other input, the wrapper's getResult replaces that empty
     * list.
     */
    public static List<FeeBean> formatFeeBeanData(String json) {
        List<FeeBean> list = new ArrayList<FeeBean>();
        if (!StringUtils.isBlank(json)) {
            // The anonymous TypeToken subclass captures JsonResultList<FeeBean>, so Gson knows the
            // element type; a plain JsonResultList.class would lose it to erasure.
            JsonResultList<FeeBean> response = GsonUtil.fromJson(json, new TypeToken<JsonResultList<FeeBean>>() {
            }.getType());
            list = response.getResult();
        }
        return list;
    }
}
