/*
 * Holds fifteen string fields with getters and setters and no parsing helpers. It is Serializable
 * so whole records can travel through Java serialization. No field has an initialiser, so each
 * reads null until set.
 */
package com.lorraria.sugarcane.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field makes copies serialized before the change fail to deserialize.
 */
public class PiaozhengBean implements Serializable {

    /**
     * Every value is kept as text, so numeric or date handling must parse it. A reflection-based
     * mapper such as Gson would match JSON keys to these exact field names.
     */
    private String qh;
    private String zdm;
    private String zdmc;
    private String lxdh;
    private String zzh;
    private String zzm;
    private String zzmc;
    private String zt;
    private String cx;
    private String pz;
    private String cmc;
    private String jhq;
    private String lly;
    private String kzzt;
    private String rn;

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

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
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

    public String getJhq() {
        return jhq;
    }

    public void setJhq(String jhq) {
        this.jhq = jhq;
    }

    public String getLly() {
        return lly;
    }

    public void setLly(String lly) {
        this.lly = lly;
    }

    public String getKzzt() {
        return kzzt;
    }

    public void setKzzt(String kzzt) {
        this.kzzt = kzzt;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getQh() {
        return qh;
    }

    public void setQh(String qh) {
        this.qh = qh;
    }
}
