/*
 * Holds one record of three strings and a list of leaf records of eight strings. The field names
 * match BDBillBean.ACCOUNTINFOBean, but the class is Serializable instead of Parcelable, so it
 * travels through Java serialization. The two class trees are separate types, and neither extends
 * the other.
 */
package com.velviro.paycost.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no explicit serialVersionUID, one is computed from the class shape, so changing fields
 * makes earlier serialized copies unreadable by this class.
 */
public class BDBillBeans implements Serializable {

    private String              QFND;
    private String              ONEQFJE;
    private String              FYMXSL;
    /**
     * The field is declared as List, so serialization succeeds only if the stored list object is
     * itself serializable, as ArrayList is. Otherwise writing throws NotSerializableException.
     */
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

    /**
     * Serializable too, so a BDBillBeans with a non-empty CNQQFLIST can be serialized.
     */
    public static class CNQQFLISTBean implements Serializable {

        /**
         * All eight values are stored as the given strings with no parsing, and a null field
         * serializes as null.
         */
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
    }
}
