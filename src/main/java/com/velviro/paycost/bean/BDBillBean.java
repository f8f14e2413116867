/*
 * Holds a three-level record tree: a top record of string fields with a list of ACCOUNTINFOBean,
 * each holding strings and a list of CNQQFLISTBean leaves. Every level is Parcelable, so the whole
 * tree can go into a Bundle or Intent. Each level writes its fields in a fixed order, and its
 * Parcel constructor reads them back in exactly that order. writeList and readList carry the
 * nested lists element by element through the children's own CREATOR fields. The classes share no
 * state; they only nest.
 */
package com.velviro.paycost.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the top level of the tree. Its two Parcelable nested classes are static, so they are
 * built and parcelled independently of any BDBillBean instance.
 */
public class BDBillBean implements Parcelable {

    /**
     * All scalar values are kept as strings exactly as set; nothing here parses or checks them.
     */
    private String              RESULTCODE;
    private String              YHBH;
    private String              YHBM;
    private String              YHKH;
    private String              YHDZ;
    private String              YHMC;
    private String              QFZJE;
    private String              QFSL;
    /**
     * This can be null until set; after unparceling it is always a non-null list, possibly empty.
     */
    private List<ACCOUNTINFOBean> ACCOUNTINFO;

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

    public String getQFZJE() {
        return QFZJE;
    }

    public void setQFZJE(String QFZJE) {
        this.QFZJE = QFZJE;
    }

    public String getQFSL() {
        return QFSL;
    }

    public void setQFSL(String QFSL) {
        this.QFSL = QFSL;
    }

    public List<ACCOUNTINFOBean> getACCOUNTINFO() {
        return ACCOUNTINFO;
    }

    public void setACCOUNTINFO(List<ACCOUNTINFOBean> ACCOUNTINFO) {
        this.ACCOUNTINFO = ACCOUNTINFO;
    }

    /**
     * Middle level of the tree: three strings plus a list of leaf records, parcelled the same way
     * as the outer class.
     */
    public static class ACCOUNTINFOBean implements Parcelable {

        private String                QFND;
        private String                ONEQFJE;
        private String                FYMXSL;
        private List<CNQQFLISTBean> CNQQFLIST;

        public String getQFND() {
            return QFND;
        }

        public void setQFND(String QFND) {
            this.QFND = QFND;
        }

        public String getONEQFJE() {
            return ONEQFJE;
        }

        public void setONEQFJE(String ONEQFJE) {
            this.ONEQFJE = ONEQFJE;
        }

        public String getFYMXSL() {
            return FYMXSL;
        }

        public void setFYMXSL(String FYMXSL) {
            this.FYMXSL = FYMXSL;
        }

        public List<CNQQFLISTBean> getCNQQFLIST() {
            return CNQQFLIST;
        }

        public void setCNQQFLIST(List<CNQQFLISTBean> CNQQFLIST) {
            this.CNQQFLIST = CNQQFLIST;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order QFND, ONEQFJE, FYMXSL, then the list is a contract with the Parcel constructor
         * below. Reordering one side alone shifts every later value into the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.QFND);
            dest.writeString(this.ONEQFJE);
            dest.writeString(this.FYMXSL);
            // writeList stores each leaf with its class name, so the reader needs a class loader
            // that can find CNQQFLISTBean.
            dest.writeList(this.CNQQFLIST);
        }

        public ACCOUNTINFOBean() {
        }

        protected ACCOUNTINFOBean(Parcel in) {
            this.QFND = in.readString();
            this.ONEQFJE = in.readString();
            this.FYMXSL = in.readString();
            // readList appends into the list it is given rather than creating one, so a fresh
            // ArrayList is made first.
            this.CNQQFLIST = new ArrayList<CNQQFLISTBean>();
            in.readList(this.CNQQFLIST, CNQQFLISTBean.class.getClassLoader());
        }

        /**
         * Android looks up this exact static field name to rebuild instances from a Parcel;
         * newArray serves typed-array reads.
         */
        public static final Parcelable.Creator<ACCOUNTINFOBean> CREATOR = new Parcelable
                .Creator<ACCOUNTINFOBean>() {
            @Override
            public ACCOUNTINFOBean createFromParcel(Parcel source) {
                return new ACCOUNTINFOBean(source);
            }

            @Override
            public ACCOUNTINFOBean[] newArray(int size) {
                return new ACCOUNTINFOBean[size];
            }
        };

        /**
         * Leaf level: eight strings and no nested lists, so it parcels with writeString and
         * readString alone.
         */
        public static class CNQQFLISTBean implements Parcelable {

            private String FYLB;
            private String FYMC;
            private String MJ;
            private String DJ;
            private String YSJE;
            private String QFJE;
            private String MJBH;
            private String ZKJE;

            public String getFYLB() {
                return FYLB;
            }

            public void setFYLB(String FYLB) {
                this.FYLB = FYLB;
            }

            public String getFYMC() {
                return FYMC;
            }

            public void setFYMC(String FYMC) {
                this.FYMC = FYMC;
            }

            public String getMJ() {
                return MJ;
            }

            public void setMJ(String MJ) {
                this.MJ = MJ;
            }

            public String getDJ() {
                return DJ;
            }

            public void setDJ(String DJ) {
                this.DJ = DJ;
            }

            public String getYSJE() {
                return YSJE;
            }

            public void setYSJE(String YSJE) {
                this.YSJE = YSJE;
            }

            public String getQFJE() {
                return QFJE;
            }

            public void setQFJE(String QFJE) {
                this.QFJE = QFJE;
            }

            public String getMJBH() {
                return MJBH;
            }

            public void setMJBH(String MJBH) {
                this.MJBH = MJBH;
            }

            public String getZKJE() {
                return ZKJE;
            }

            public void setZKJE(String ZKJE) {
                this.ZKJE = ZKJE;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.FYLB);
                dest.writeString(this.FYMC);
                dest.writeString(this.MJ);
                dest.writeString(this.DJ);
                dest.writeString(this.YSJE);
                dest.writeString(this.QFJE);
                dest.writeString(this.MJBH);
                dest.writeString(this.ZKJE);
            }

            /**
             * A public no-argument constructor sits beside the Parcel one, so a leaf can also be
             * built empty and filled by setters.
             */
            public CNQQFLISTBean() {
            }

            /**
             * Reads the eight strings in the same order writeToParcel wrote them. Adding a field
             * means adding it at the same spot in both methods.
             */
            protected CNQQFLISTBean(Parcel in) {
                this.FYLB = in.readString();
                this.FYMC = in.readString();
                this.MJ = in.readString();
                this.DJ = in.readString();
                this.YSJE = in.readString();
                this.QFJE = in.readString();
                this.MJBH = in.readString();
                this.ZKJE = in.readString();
            }

            public static final Parcelable.Creator<CNQQFLISTBean> CREATOR = new Parcelable
                    .Creator<CNQQFLISTBean>() {
                @Override
                public CNQQFLISTBean createFromParcel(Parcel source) {
                    return new CNQQFLISTBean(source);
                }

                @Override
                public CNQQFLISTBean[] newArray(int size) {
                    return new CNQQFLISTBean[size];
                }
            };
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight strings, then the ACCOUNTINFO list last; the Parcel constructor must read in
     * that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.RESULTCODE);
        dest.writeString(this.YHBH);
        dest.writeString(this.YHBM);
        dest.writeString(this.YHKH);
        dest.writeString(this.YHDZ);
        dest.writeString(this.YHMC);
        dest.writeString(this.QFZJE);
        dest.writeString(this.QFSL);
        dest.writeList(this.ACCOUNTINFO);
    }

    public BDBillBean() {
    }

    /**
     * A null string written by writeString reads back as null, so unset fields stay unset after
     * the round trip.
     */
    protected BDBillBean(Parcel in) {
        this.RESULTCODE = in.readString();
        this.YHBH = in.readString();
        this.YHBM = in.readString();
        this.YHKH = in.readString();
        this.YHDZ = in.readString();
        this.YHMC = in.readString();
        this.QFZJE = in.readString();
        this.QFSL = in.readString();
        // The class loader passed here is used to find ACCOUNTINFOBean for each element. Through
        // that class's own constructor, it also reaches CNQQFLISTBean for the nested list.
        this.ACCOUNTINFO = new ArrayList<ACCOUNTINFOBean>();
        in.readList(this.ACCOUNTINFO, ACCOUNTINFOBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<BDBillBean> CREATOR = new Parcelable.Creator<BDBillBean>() {
        @Override
        public BDBillBean createFromParcel(Parcel source) {
            return new BDBillBean(source);
        }

        // Used when Android reads arrays of this type; returns an array of nulls of the requested
        // size.
        @Override
        public BDBillBean[] newArray(int size) {
            return new BDBillBean[size];
        }
    };
}
