/*
 * Holds fifteen String values with a getter and setter for each and no other logic. None has an
 * initial value, so every getter returns null until its setter runs, unlike the sibling classes
 * whose fields start as empty strings.
 */
package com.lorraria.sugarcane.bean;

import java.io.Serializable;

/**
 * Serializable needs no extra code here because every field is a String, which is itself
 * serializable, so the whole object can be written and read back as a unit.
 */
public class QhlbObj implements Serializable {
    private String xh;
    private String zzm;
    private String qh;
    private String zdm;
    private String pz;
    private String zzq;
    private String cx;
    private String qds;
    private String zt;
    private String yy;
    private String rq;
    private String flag;
    private String zzmc;
    private String rn;
    /**
     * Unlike the other fields, this name carries underscores, and its accessors keep them exactly,
     * as getMsrepl_synctran_ts and setMsrepl_synctran_ts.
     */
    private String msrepl_synctran_ts;

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getZzm() {
        return zzm;
    }

    public void setZzm(String zzm) {
        this.zzm = zzm;
    }

    public String getQh() {
        return qh;
    }

    public void setQh(String qh) {
        this.qh = qh;
    }

    public String getZdm() {
        return zdm;
    }

    public void setZdm(String zdm) {
        this.zdm = zdm;
    }

    public String getPz() {
        return pz;
    }

    public void setPz(String pz) {
        this.pz = pz;
    }

    public String getZzq() {
        return zzq;
    }

    public void setZzq(String zzq) {
        this.zzq = zzq;
    }

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public String getQds() {
        return qds;
    }

    public void setQds(String qds) {
        this.qds = qds;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getYy() {
        return yy;
    }

    public void setYy(String yy) {
        this.yy = yy;
    }

    public String getMsrepl_synctran_ts() {
        return msrepl_synctran_ts;
    }

    public void setMsrepl_synctran_ts(String msrepl_synctran_ts) {
        this.msrepl_synctran_ts = msrepl_synctran_ts;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getZzmc() {
        return zzmc;
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
