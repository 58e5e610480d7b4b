/*
 * A plain data holder of String fields, each with a getter and setter, and no parsing helpers of
 * its own. It shares the names ytky, yjzc, sfjz, sflz, pz and zdm with BjConfig, so a JSON object
 * carrying those keys fills matching fields in either class when passed through Gson. Only llym
 * and llydh have initial values; every other field reads null until it is set.
 */
package cc.lorraria.dongya.bean;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String, so an instance can go through standard
 * Java serialization as a whole, with no custom read or write logic.
 */
public class BjObj implements Serializable {
    /**
     * Fields without an initializer stay null after construction or Gson parsing when no value is
     * supplied, so readers must check for null.
     */
    private String pzmc;

    private String yjzc;

    private String zdmc;

    private String zzh;

    private String lxdh;

    private String qh;

    private String yxrq;

    private String zzm;

    private String zzmc;

    private String zdm;

    private String bjr;

    private String bjrs;

    private String jhq;

    private String pzm;

    private String zt;

    private String pz;

    private String ytky;

    private String sfjz;

    private String sflz;

    private String rn;

    private String state;

    /**
     * llym and llydh start as the empty string. Their getters therefore return "" rather than null
     * when nothing was ever stored, and Gson keeps that default when a JSON input lacks these
     * keys.
     */
    private String llym = "";

    private String llydh = "";

    public String getLlym() {
        return llym;
    }

    /**
     * Stores the argument as given, so passing null replaces the "" default, and getLlym then
     * returns null.
     */
    public void setLlym(String llym) {
        this.llym = llym;
    }

    public String getLlydh() {
        return llydh;
    }

    public void setLlydh(String llydh) {
        this.llydh = llydh;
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

    public String getPz() {
        return pz;
    }

    public void setPz(String pz) {
        this.pz = pz;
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

    public String getPzmc() {
        return pzmc;
    }

    public void setPzmc(String pzmc) {
        this.pzmc = pzmc;
    }
}
