/*
 * Holds sixteen String values, each with a plain getter and setter, and implements Serializable
 * with only String fields, so an instance can be serialized whole. Every field starts null, and
 * setters store what they receive without checks.
 */
package com.lorraria.sugarcane.bean;

import java.io.Serializable;

public class SiJiZiXuanPiaoBean implements Serializable{
    /**
     * zzh, zzm, zdm, zdmc, lly, rn and zzmc share their names with fields of PlanOrderObj, but the
     * two classes are unrelated, so values must be copied field by field between them, and a null
     * here has no empty-string default there.
     */
    private String zzh;
    private String zzm;
    private String zdm;
    private String zdmc;
    private String zt;
    private String cx;
    private String pz;
    private String cmc;
    private String bjr;
    private String lly;
    private String bjrs;
    private String rn;
    private String xmc2;
    private String cmc2;
    private String zzmc;
    /**
     * lxdh also appears in PushMsgBean, where it is likewise a nullable String with no format
     * check.
     */
    private String lxdh;

    public String getZzh() {
        return zzh;
    }

    public void setZzh(String zzh) {
        this.zzh = zzh;
    }

    public String getZzm() {
        return zzm;
    }

    public void setZzm(String zzm) {
        this.zzm = zzm;
    }

    public String getZdm() {
        return zdm;
    }

    public void setZdm(String zdm) {
        this.zdm = zdm;
    }

    public String getZdmc() {
        return zdmc;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public String getPz() {
        return pz;
    }

    public void setPz(String pz) {
        this.pz = pz;
    }

    public String getCmc() {
        return cmc;
    }

    public void setCmc(String cmc) {
        this.cmc = cmc;
    }

    public String getBjr() {
        return bjr;
    }

    public void setBjr(String bjr) {
        this.bjr = bjr;
    }

    public String getLly() {
        return lly;
    }

    public void setLly(String lly) {
        this.lly = lly;
    }

    public String getBjrs() {
        return bjrs;
    }

    public void setBjrs(String bjrs) {
        this.bjrs = bjrs;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getXmc2() {
        return xmc2;
    }

    public void setXmc2(String xmc2) {
        this.xmc2 = xmc2;
    }

    public String getCmc2() {
        return cmc2;
    }

    public void setCmc2(String cmc2) {
        this.cmc2 = cmc2;
    }

    public String getZzmc() {
        return zzmc;
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }
}
