/*
 * Pairs a drawable resource id and a label string with an Activity subclass, and carries all three
 * through an Android Parcel. The int goes in first, then the string, then the Class object written
 * as a Serializable. The Parcel constructor reads them back in that same order.
 */
package com.velviro.paycost.bean;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

public class PayPathViewBean implements Parcelable {

    private int itemDrawableRes;
    private String itemName;
    private Class<? extends Activity> activityClass;

    /**
     * The only public constructor; the class has no no-argument one, so each caller-built instance
     * starts with all three values supplied.
     */
    public PayPathViewBean(int itemDrawableRes, String itemName,
                           Class<? extends Activity> activityClass) {
        super();
        this.itemDrawableRes = itemDrawableRes;
        this.itemName = itemName;
        this.activityClass = activityClass;
    }


    public int getItemDrawableRes() {
        return itemDrawableRes;
    }

    public void setItemDrawableRes(int itemDrawableRes) {
        this.itemDrawableRes = itemDrawableRes;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemDrawableRes);
        dest.writeString(this.itemName);
        // Class implements Serializable, so writeSerializable can store it; the reading process
        // must be able to load that same Activity class.
        dest.writeSerializable(this.activityClass);
    }

    protected PayPathViewBean(Parcel in) {
        this.itemDrawableRes = in.readInt();
        this.itemName = in.readString();
        // readSerializable returns a plain Serializable, so this unchecked cast restores the
        // generic Class type.
        this.activityClass = (Class<? extends Activity>) in.readSerializable();
    }

    public static final Creator<PayPathViewBean> CREATOR = new Creator<PayPathViewBean>() {
        @Override
        public PayPathViewBean createFromParcel(Parcel source) {
            return new PayPathViewBean(source);
        }

        @Override
        public PayPathViewBean[] newArray(int size) {
            return new PayPathViewBean[size];
        }
    };
}
