/*
 * Describes one entry on the index screen: an icon resource id, a display name, the Activity class
 * to open, a bind-check flag and a key string. It travels between components as a Parcelable.
 * writeToParcel and the CREATOR handle the five fields in exactly the same order and with the same
 * types, so adding or reordering a field means changing both sides together.
 */
package com.velviro.partybuild.bean;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

public class IndexViewBean implements Parcelable {
    /**
     * Drawable resource id; IndexAdapter passes it to ContextCompat.getDrawable, so it must name a
     * real drawable resource.
     */
    private int functionPics;
    private String functionName;
    private Class<? extends Activity> activityClass;
    private boolean needCheckBind;
    private String functionKey;

    public int getFunctionPics() {
        return functionPics;
    }

    public void setFunctionPics(int functionPics) {
        this.functionPics = functionPics;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public boolean isNeedCheckBind() {
        return needCheckBind;
    }

    public void setNeedCheckBind(boolean needCheckBind) {
        this.needCheckBind = needCheckBind;
    }

    public String getFunctionKey() {
        return functionKey;
    }

    public void setFunctionKey(String functionKey) {
        this.functionKey = functionKey;
    }

    public IndexViewBean(int functionPics, String functionName, Class<? extends Activity> activityClass,
                         boolean needCheckBind, String functionKey) {
        this.functionPics = functionPics;
        this.functionName = functionName;
        this.activityClass = activityClass;
        this.needCheckBind = needCheckBind;
        this.functionKey = functionKey;
    }
    /**
     * No-argument constructor used by createBean, which then fills the fields directly from the
     * parcel.
     */
    public IndexViewBean() {}
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.functionPics);
        dest.writeString(this.functionName);
        // writeValue records the value's type alongside it, so readValue can rebuild the Class
        // object; a null class is written and read back as null.
        dest.writeValue(this.activityClass);
        // The flag is stored as one byte, 1 for true and 0 for false, and createBean treats any
        // nonzero byte as true.
        dest.writeByte(this.needCheckBind ? (byte) 1 : (byte) 0);
        dest.writeString(this.functionKey);
    }

    public static final Creator<IndexViewBean> CREATOR = new Creator<IndexViewBean>() {
        @Override
        public IndexViewBean createFromParcel(Parcel source) {
            return createBean(source);
        }

        @Override
        public IndexViewBean[] newArray(int size) {
            return createBeanArray(size);
        }

        @SuppressWarnings("unchecked")
        public IndexViewBean createBean(Parcel source) {
            IndexViewBean indexViewBean = new IndexViewBean();
            indexViewBean.functionPics = source.readInt();
            indexViewBean.functionName = source.readString();
            // read back with readValue to match writeValue in writeToParcel
            indexViewBean.activityClass = (Class<? extends Activity>) source.readValue(IndexViewBean.class.getClassLoader());
            indexViewBean.needCheckBind = source.readByte() != 0;
            indexViewBean.functionKey = source.readString();
            return indexViewBean;
        }

        public IndexViewBean[] createBeanArray(int size) {
            return new IndexViewBean[size];
        }
    };
}
