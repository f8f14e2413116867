/*
 * Holds a result code, a string JFXXSL and a list of nested JFXXBean records, and flattens all of
 * it into an Android Parcel. Each class writes its fields in a fixed order in writeToParcel and
 * reads them back in that same order in its Parcel constructor, which its CREATOR calls. The outer
 * class hands the list to Parcel.writeList, which writes each JFXXBean through that element's own
 * writeToParcel, so reading the outer bean rebuilds the inner records as well.
 */
package com.velviro.paycost.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BDOrderLogBean implements Parcelable {

    private String RESULTCODE;
    private String JFXXSL;

    /**
     * Stays null until set; after unparcelling it is always a fresh ArrayList, which is empty if
     * nothing was written.
     */
    private List<JFXXBean> JFXX;

    public String getRESULTCODE() {
        return RESULTCODE;
    }

    public void setRESULTCODE(String RESULTCODE) {
        this.RESULTCODE = RESULTCODE;
    }

    public String getJFXXSL() {
        return JFXXSL;
    }

    public void setJFXXSL(String JFXXSL) {
        this.JFXXSL = JFXXSL;
    }

    public List<JFXXBean> getJFXX() {
        return JFXX;
    }

    public void setJFXX(List<JFXXBean> JFXX) {
        this.JFXX = JFXX;
    }

    /**
     * Six string fields, each written and read in declaration order. A Parcel carries no field
     * names, so the sequence in writeToParcel and the Parcel constructor must stay identical, or
     * values silently land in the wrong fields.
     */
    public static class JFXXBean implements Parcelable {
        private String JFFS;
        private String FYND;
        private String LSH;
        private String FYLB;
        private String JFJE;
        private String JFRQ;

        public String getJFFS() {
            return JFFS;
        }

        public void setJFFS(String JFFS) {
            this.JFFS = JFFS;
        }

        public String getFYND() {
            return FYND;
        }

        public void setFYND(String FYND) {
            this.FYND = FYND;
        }

        public String getLSH() {
            return LSH;
        }

        public void setLSH(String LSH) {
            this.LSH = LSH;
        }

        public String getFYLB() {
            return FYLB;
        }

        public void setFYLB(String FYLB) {
            this.FYLB = FYLB;
        }

        public String getJFJE() {
            return JFJE;
        }

        public void setJFJE(String JFJE) {
            this.JFJE = JFJE;
        }

        public String getJFRQ() {
            return JFRQ;
        }

        public void setJFRQ(String JFRQ) {
            this.JFRQ = JFRQ;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.JFFS);
            dest.writeString(this.FYND);
            dest.writeString(this.LSH);
            dest.writeString(this.FYLB);
            dest.writeString(this.JFJE);
            dest.writeString(this.JFRQ);
        }

        public JFXXBean() {
        }

        protected JFXXBean(Parcel in) {
            this.JFFS = in.readString();
            this.FYND = in.readString();
            this.LSH = in.readString();
            this.FYLB = in.readString();
            this.JFJE = in.readString();
            this.JFRQ = in.readString();
        }

        /**
         * Parcelable needs this public static CREATOR field, because readList looks it up by
         * reflection on the element class.
         */
        public static final Creator<JFXXBean> CREATOR = new Creator<JFXXBean>() {
            @Override
            public JFXXBean createFromParcel(Parcel source) {
                return new JFXXBean(source);
            }

            @Override
            public JFXXBean[] newArray(int size) {
                return new JFXXBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.RESULTCODE);
        dest.writeString(this.JFXXSL);
        // writeList stores the size and then each element with its class name, so the reader can
        // rebuild JFXXBean objects without being told the type.
        dest.writeList(this.JFXX);
    }

    public BDOrderLogBean() {
    }

    protected BDOrderLogBean(Parcel in) {
        this.RESULTCODE = in.readString();
        this.JFXXSL = in.readString();
        // The list must exist before readList, because readList appends into it rather than
        // returning one; passing JFXXBean's class loader lets the element class named in the
        // parcel be resolved.
        this.JFXX = new ArrayList<JFXXBean>();
        in.readList(this.JFXX, JFXXBean.class.getClassLoader());
    }

    /**
     * Entry point used by Parcel and Intent code to rebuild a BDOrderLogBean, always through the
     * protected Parcel constructor.
     */
    public static final Creator<BDOrderLogBean> CREATOR = new Creator<BDOrderLogBean>() {
        @Override
        public BDOrderLogBean createFromParcel(Parcel source) {
            return new BDOrderLogBean(source);
        }

        @Override
        public BDOrderLogBean[] newArray(int size) {
            return new BDOrderLogBean[size];
        }
    };
}
