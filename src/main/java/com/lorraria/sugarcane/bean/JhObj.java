/*
 * Holds nineteen String values for one record in a mutable object with plain accessors. Five
 * fields start as empty strings and the rest as null, so what a getter returns before its setter
 * runs depends on the field. Unlike the other beans in this package except HuafeiOrderBean, it
 * does not implement Serializable.
 */
package com.lorraria.sugarcane.bean;

/**
 * Because the class is not Serializable, writing an instance, or an object that holds one, with
 * ObjectOutputStream throws NotSerializableException.
 */
public class JhObj {

    private String rn;
    private String zzmc;
    private String zzm;
    private String jhzds;
    private String ywcds;
    private String zz;
    private String jzzs;
    private String ybj;
    private String ypc;
    /**
     * jhq and yxrq default to "", so string operations on their getters' results work before any
     * setter runs; a setter can still store null.
     */
    private String jhq = "";
    private String yxrq = "";
    private String zzh;
    private String qh;
    private String state;
    private String wwc;
    private String lxdh;

    /**
     * pzmc, cmc and zdmc share the same empty-string default as jhq and yxrq.
     */
    private String pzmc = "";//品种名称
    private String cmc = "";//厂名称
    private String zdmc = "";//站点名称


    public String getJhq() {
        return jhq;
    }

    public void setJhq(String jhq) {
        this.jhq = jhq;
    }

    public String getYxrq() {
        return yxrq;
    }

    public void setYxrq(String yxrq) {
        this.yxrq = yxrq;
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

    public String getJhzds() {
        return jhzds;
    }

    public void setJhzds(String jhzds) {
        this.jhzds = jhzds;
    }

    public String getYwcds() {
        return ywcds;
    }

    public void setYwcds(String ywcds) {
        this.ywcds = ywcds;
    }

    public String getYpc() {
        return ypc;
    }

    public void setYpc(String ypc) {
        this.ypc = ypc;
    }

    public String getYbj() {
        return ybj;
    }

    public void setYbj(String ybj) {
        this.ybj = ybj;
    }

    public String getJzzs() {
        return jzzs;
    }

    public void setJzzs(String jzzs) {
        this.jzzs = jzzs;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getWwc() {
        return wwc;
    }

    public void setWwc(String wwc) {
        this.wwc = wwc;
    }

    public String getQh() {
        return qh;
    }

    public void setQh(String qh) {
        this.qh = qh;
    }

    public String getZzh() {
        return zzh;
    }

    public void setZzh(String zzh) {
        this.zzh = zzh;
    }

    public String getState() {
        return state;
    }

    /**
     * state accepts any String; no set of allowed values is enforced.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getZz() {
        return zz;
    }

    public void setZz(String zz) {
        this.zz = zz;
    }

    /**
     * Returns null until setLxdh is called, because lxdh has no default.
     */
    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getPzmc() {
        return pzmc;
    }

    public void setPzmc(String pzmc) {
        this.pzmc = pzmc;
    }

    public String getCmc() {
        return cmc;
    }

    public void setCmc(String cmc) {
        this.cmc = cmc;
    }

    public String getZdmc() {
        return zdmc;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }
}
