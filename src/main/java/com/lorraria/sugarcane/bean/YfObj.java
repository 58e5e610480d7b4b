/*
 * Holds one freight record as fifteen string fields with getters only, so weights and amounts stay
 * text until a caller parses them. It is Serializable, and every field is a String, so the whole
 * object can go through Java serialization.
 */
package com.lorraria.sugarcane.bean;

import java.io.Serializable;

/**
 * One freight (运费) record of a driver.
 */
public class YfObj implements Serializable {

    /**
     * There are no setters or constructor, so values arrive only through reflection. Any field
     * absent from the source stays null.
     */
    private String sjmc;
    private String zzh;
    private String zz;
    private String yf;
    private String zdmc;
    private String pzs;
    private String rn;
    private String cph;
    private String mz;
    private String pp;
    private String jz;
    private String yj;
    private String mzs;
    private String dmc;
    private String zzmc;

    public String getSjmc() {
        return sjmc;
    }

    public String getZzh() {
        return zzh;
    }

    public String getZz() {
        return zz;
    }

    public String getYf() {
        return yf;
    }

    public String getZdmc() {
        return zdmc;
    }

    public String getPzs() {
        return pzs;
    }

    public String getRn() {
        return rn;
    }

    public String getCph() {
        return cph;
    }

    public String getMz() {
        return mz;
    }

    public String getPp() {
        return pp;
    }

    public String getJz() {
        return jz;
    }

    public String getYj() {
        return yj;
    }

    public String getMzs() {
        return mzs;
    }

    public String getDmc() {
        return dmc;
    }

    public String getZzmc() {
        return zzmc;
    }
}
