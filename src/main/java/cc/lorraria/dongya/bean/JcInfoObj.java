/*
 * A Serializable holder of eleven String fields with getters and setters and no defaults. Every
 * field is null until set, and there is no JSON helper, so any parsing happens outside this class.
 */
package cc.lorraria.dongya.bean;

import java.io.Serializable;

/**
 * Shares zzm, zzmc and rn with BjObj, DkObj and JhObj. Like those classes, it keeps each as an
 * independent String with no checks or conversion in the setters.
 */
public class JcInfoObj implements Serializable {
    private String zzm;

    private String zzmc;

    private String zzmj;

    private String mja;

    private String mjb;

    private String mjc;

    private String gc;

    private String gca;

    private String gcb;

    private String gcc;

    /**
     * Stored as a String like every other field, so any ordering or numeric use of rn needs
     * conversion by the caller.
     */
    private String rn;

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

    public String getZzmj() {
        return zzmj;
    }

    public void setZzmj(String zzmj) {
        this.zzmj = zzmj;
    }

    public String getMja() {
        return mja;
    }

    public void setMja(String mja) {
        this.mja = mja;
    }

    public String getMjb() {
        return mjb;
    }

    public void setMjb(String mjb) {
        this.mjb = mjb;
    }

    public String getMjc() {
        return mjc;
    }

    public void setMjc(String mjc) {
        this.mjc = mjc;
    }

    public String getGc() {
        return gc;
    }

    public void setGc(String gc) {
        this.gc = gc;
    }

    public String getGca() {
        return gca;
    }

    public void setGca(String gca) {
        this.gca = gca;
    }

    public String getGcb() {
        return gcb;
    }

    public void setGcb(String gcb) {
        this.gcb = gcb;
    }

    public String getGcc() {
        return gcc;
    }

    public void setGcc(String gcc) {
        this.gcc = gcc;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
