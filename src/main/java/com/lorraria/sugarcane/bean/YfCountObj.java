/*
 * Holds eight String values with a plain getter and setter for each and no calculation of its own;
 * every field is null until set, and because all are Strings the object can be serialized whole.
 */
package com.lorraria.sugarcane.bean;

import java.io.Serializable;

/**
 * 运费统计Obj
 * */
public class YfCountObj implements Serializable {
    private String sjmc;
    private String cph;
    private String zz;
    /**
     * Values such as yf, pjyj and pjyf are stored as text, so any arithmetic on them must parse
     * them first, and Double.parseDouble would throw on a null or non-numeric value.
     */
    private String yf;
    private String zlc;
    private String pjyj;
    private String pjyf;
    private String rn;

    public String getSjmc() {
        return sjmc;
    }

    public void setSjmc(String sjmc) {
        this.sjmc = sjmc;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getZz() {
        return zz;
    }

    public void setZz(String zz) {
        this.zz = zz;
    }

    public String getYf() {
        return yf;
    }

    public void setYf(String yf) {
        this.yf = yf;
    }

    public String getZlc() {
        return zlc;
    }

    public void setZlc(String zlc) {
        this.zlc = zlc;
    }

    public String getPjyj() {
        return pjyj;
    }

    public void setPjyj(String pjyj) {
        this.pjyj = pjyj;
    }

    public String getPjyf() {
        return pjyf;
    }

    public void setPjyf(String pjyf) {
        this.pjyf = pjyf;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
