/*
 * Carries nine string fields, a result code plus eight others, and moves them through an Android
 * Parcel. writeToParcel and the protected Parcel constructor, reached through CREATOR, walk the
 * fields in the same fixed order. The Parcel stores only values, so matching those two sequences
 * is the only thing that maps each value back to its field.
 */
package com.velviro.paycost.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BDUserBean implements Parcelable {

    /**
     * Every field stays null until set, and null survives a Parcel round trip because writeString
     * and readString both carry it.
     */
    private String RESULTCODE;
    private String YHBH;
    private String YHBM;
    private String YHKH;
    private String YHDZ;
    private String YHMC;
    private String SFMJ;
    private String GNZT;
    private String LXDH;

    public String getRESULTCODE() {
        return RESULTCODE;
    }

    public void setRESULTCODE(String RESULTCODE) {
        this.RESULTCODE = RESULTCODE;
    }

    public String getYHBH() {
        return YHBH;
    }

    public void setYHBH(String YHBH) {
        this.YHBH = YHBH;
    }

    public String getYHBM() {
        return YHBM;
    }

    public void setYHBM(String YHBM) {
        this.YHBM = YHBM;
    }

    public String getYHKH() {
        return YHKH;
    }

    public void setYHKH(String YHKH) {
        this.YHKH = YHKH;
    }

    public String getYHDZ() {
        return YHDZ;
    }

    public void setYHDZ(String YHDZ) {
        this.YHDZ = YHDZ;
    }

    public String getYHMC() {
        return YHMC;
    }

    public void setYHMC(String YHMC) {
        this.YHMC = YHMC;
    }

    public String getSFMJ() {
        return SFMJ;
    }

    public void setSFMJ(String SFMJ) {
        this.SFMJ = SFMJ;
    }

    public String getGNZT() {
        return GNZT;
    }

    public void setGNZT(String GNZT) {
        this.GNZT = GNZT;
    }

    public String getLXDH() {
        return LXDH;
    }

    public void setLXDH(String LXDH) {
        this.LXDH = LXDH;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field has to go in at the same position here and in the Parcel constructor; any
        // mismatch shifts every later value by one slot.
        dest.writeString(this.RESULTCODE);
        dest.writeString(this.YHBH);
        dest.writeString(this.YHBM);
        dest.writeString(this.YHKH);
        dest.writeString(this.YHDZ);
        dest.writeString(this.YHMC);
        dest.writeString(this.SFMJ);
        dest.writeString(this.GNZT);
        dest.writeString(this.LXDH);
    }

    public BDUserBean() {
    }

    protected BDUserBean(Parcel in) {
        this.RESULTCODE = in.readString();
        this.YHBH = in.readString();
        this.YHBM = in.readString();
        this.YHKH = in.readString();
        this.YHDZ = in.readString();
        this.YHMC = in.readString();
        this.SFMJ = in.readString();
        this.GNZT = in.readString();
        this.LXDH = in.readString();
    }

    /**
     * Rebuilds the bean from a Parcel by delegating to the protected constructor, so reading
     * always mirrors writeToParcel.
     */
    public static final Creator<BDUserBean> CREATOR = new Creator<BDUserBean>() {
        @Override
        public BDUserBean createFromParcel(Parcel source) {
            return new BDUserBean(source);
        }

        @Override
        public BDUserBean[] newArray(int size) {
            return new BDUserBean[size];
        }
    };
}
