/*
 * Collects the heating fee query fields, either the user card number or the five address parts, as
 * mutable strings and passes them between components as a Parcel. Every field has a getter and a
 * setter and none is validated, so any combination can be stored, including all null.
 * writeToParcel and the Parcel constructor move all six strings in the same fixed order, and
 * CREATOR rebuilds an instance through that constructor.
 */
package com.velviro.paycost.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 供暖费查询条件：用户卡号，或小区、楼号、单元、楼层、房号
 */
public class BDParamsBean implements Parcelable {

    //用户卡号
    private String yhkh;
    //小区名称
    private String compoundsName;
    //楼号
    private String buildingNum;
    //单元
    private String unitNum;
    //楼层
    private String floorNum;
    //房号
    private String roomNum;

    public BDParamsBean() {
    }

    public String getYhkh() {
        return yhkh;
    }

    public void setYhkh(String yhkh) {
        this.yhkh = yhkh;
    }

    public String getCompoundsName() {
        return compoundsName;
    }

    public void setCompoundsName(String compoundsName) {
        this.compoundsName = compoundsName;
    }

    public String getBuildingNum() {
        return buildingNum;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and read back as null, so an unset part comes
        // through the round trip unchanged.
        dest.writeString(this.yhkh);
        dest.writeString(this.compoundsName);
        dest.writeString(this.buildingNum);
        dest.writeString(this.unitNum);
        dest.writeString(this.floorNum);
        dest.writeString(this.roomNum);
    }

    /**
     * Must read in exactly the order writeToParcel writes: card number, compound, building, unit,
     * floor, room.
     */
    protected BDParamsBean(Parcel in) {
        this.yhkh = in.readString();
        this.compoundsName = in.readString();
        this.buildingNum = in.readString();
        this.unitNum = in.readString();
        this.floorNum = in.readString();
        this.roomNum = in.readString();
    }

    public static final Creator<BDParamsBean> CREATOR = new Creator<BDParamsBean>() {
        @Override
        public BDParamsBean createFromParcel(Parcel source) {
            return new BDParamsBean(source);
        }

        @Override
        public BDParamsBean[] newArray(int size) {
            return new BDParamsBean[size];
        }
    };
}
