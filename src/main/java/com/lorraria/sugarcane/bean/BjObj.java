/*
 * Carries one record of many string fields. Several fields start with defaults, so their getters
 * return "0" or "" instead of null until they are set. Gson metadata on pzm lets that field be
 * filled from JSON that names the value either pzm or pz, and Serializable lets the whole record
 * travel through Java serialization. The accessors are plain get/set pairs with no validation or
 * conversion, so any string can be stored, including null.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BjObj implements Serializable {

    private String bjcx;
    private String bjcmc;
    /**
     * These four bj-prefixed fields default to "0". Their unprefixed counterparts ytky, yjzc, sfjz
     * and sflz, declared further down, start null. The two groups are separate fields, and setting
     * one never changes the other.
     */
    private String bjytky = "0";
    private String bjyjzc = "0";
    private String bjsfjz = "0";
    private String bjsflz = "0";
    /**
     * Fields initialized to "" are not null on a freshly built instance. Fields with no
     * initializer, such as lxdh, qh and yxrq, start null, so callers must handle both cases.
     */
    private String pzmc = "";
    private String bjbjr = "";
    private String zzdh = "";
    private String lxdh;
    private String qh;
    private String yxrq;
    private String cx = "";
    private String cmc = "";
    private String zdmc = "";
    private String zzm;
    private String zdm;
    private String zzh;
    private String zzmc;
    private String bjr;
    private String bjrs;
    private String jhq;
    /**
     * When reading, Gson accepts either the key pzm or the key pz for this field, and if both
     * appear the one read last wins. When writing, it emits pzm. JSON with neither key leaves the
     * "" default in place.
     */
    @SerializedName(value = "pzm", alternate = "pz")
    private String pzm = "";
    private String zt;
    private String ytky;
    private String sfjz;
    private String sflz;
    private String yjzc;
    private String rn;
    private String state;
    /**
     * lly and mzs default to "" like the earlier empty-string group. getLly and getMzs therefore
     * return "" rather than null until a setter or parsed JSON replaces them.
     */
    private String lly = "";
    private String mzs = "";

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public String getZzdh() {
        return zzdh;
    }

    public void setZzdh(String zzdh) {
        this.zzdh = zzdh;
    }

    /**
     * The field bjpz is declared below its accessors, which Java allows. It has no initializer, so
     * it starts null.
     */
    public String getBjpz() {
        return bjpz;
    }

    public void setBjpz(String bjpz) {
        this.bjpz = bjpz;
    }

    private String bjpz;

    public String getBjcx() {
        return bjcx;
    }

    public void setBjcx(String bjcx) {
        this.bjcx = bjcx;
    }

    public String getBjcmc() {
        return bjcmc;
    }

    public void setBjcmc(String bjcmc) {
        this.bjcmc = bjcmc;
    }

    public String getBjytky() {
        return bjytky;
    }

    public void setBjytky(String bjytky) {
        this.bjytky = bjytky;
    }

    public String getBjyjzc() {
        return bjyjzc;
    }

    public void setBjyjzc(String bjyjzc) {
        this.bjyjzc = bjyjzc;
    }

    public String getBjsfjz() {
        return bjsfjz;
    }

    public void setBjsfjz(String bjsfjz) {
        this.bjsfjz = bjsfjz;
    }

    public String getBjsflz() {
        return bjsflz;
    }

    public void setBjsflz(String bjsflz) {
        this.bjsflz = bjsflz;
    }

    public String getBjbjr() {
        return bjbjr;
    }

    public void setBjbjr(String bjbjr) {
        this.bjbjr = bjbjr;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getQh() {
        return qh;
    }

    public void setQh(String qh) {
        this.qh = qh;
    }

    public String getYxrq() {
        return yxrq;
    }

    public void setYxrq(String yxrq) {
        this.yxrq = yxrq;
    }

    public String getZdmc() {
        return zdmc;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }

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

    public String getZzmc() {
        return zzmc;
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }

    public String getZdm() {
        return zdm;
    }

    public void setZdm(String zdm) {
        this.zdm = zdm;
    }

    public String getBjr() {
        return bjr;
    }

    public void setBjr(String bjr) {
        this.bjr = bjr;
    }

    public String getBjrs() {
        return bjrs;
    }

    public void setBjrs(String bjrs) {
        this.bjrs = bjrs;
    }

    public String getJhq() {
        return jhq;
    }

    public void setJhq(String jhq) {
        this.jhq = jhq;
    }

    public String getPzm() {
        return pzm;
    }

    public void setPzm(String pzm) {
        this.pzm = pzm;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getYtky() {
        return ytky;
    }

    public void setYtky(String ytky) {
        this.ytky = ytky;
    }

    public String getSfjz() {
        return sfjz;
    }

    public void setSfjz(String sfjz) {
        this.sfjz = sfjz;
    }

    public String getSflz() {
        return sflz;
    }

    public void setSflz(String sflz) {
        this.sflz = sflz;
    }

    public String getYjzc() {
        return yjzc;
    }

    public void setYjzc(String yjzc) {
        this.yjzc = yjzc;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCmc() {
        return cmc;
    }

    public void setCmc(String cmc) {
        this.cmc = cmc;
    }

    public String getLly() {
        return lly;
    }

    public void setLly(String lly) {
        this.lly = lly;
    }

    public String getPzmc() {
        return pzmc;
    }

    public void setPzmc(String pzmc) {
        this.pzmc = pzmc;
    }

    public String getMzs() {
        return mzs;
    }

    public void setMzs(String mzs) {
        this.mzs = mzs;
    }
}
