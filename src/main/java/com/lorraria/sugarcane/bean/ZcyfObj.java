/*
 * Holds one loading-fee record as twelve strings with getters only. It has every field of YfObj
 * except mz, pp, jz and mzs, plus its own zcf. It is Serializable and has no setters, so its
 * values come through reflection. Renaming a field changes both how it is read and its serialized
 * form.
 */
package com.lorraria.sugarcane.bean;

import java.io.Serializable;

/**
 * One loading-fee (装车费) record of a loading driver.
 */
public class ZcyfObj implements Serializable {

    private String sjmc;
    private String zcf;
    private String zz;
    private String zzh;
    private String zdmc;
    private String rn;
    private String cph;
    private String dmc;
    private String pzs;
    private String yf;
    private String yj;
    private String zzmc;

    public String getSjmc() {
        return sjmc;
    }

    public String getZcf() {
        return zcf;
    }

    public String getZz() {
        return zz;
    }

    public String getZzh() {
        return zzh;
    }

    public String getZdmc() {
        return zdmc;
    }

    public String getRn() {
        return rn;
    }

    public String getCph() {
        return cph;
    }

    public String getDmc() {
        return dmc;
    }

    public String getPzs() {
        return pzs;
    }

    public String getYf() {
        return yf;
    }

    public String getYj() {
        return yj;
    }

    public String getZzmc() {
        return zzmc;
    }
}
