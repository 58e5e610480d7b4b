/*
 * Plain data holder of eleven string fields with getters and setters and no parsing or logic of
 * its own. Nine fields start as an empty string, so their getters return "" until set, whereas dm
 * and dmc have no initializer and return null.
 */
package com.lorraria.sugarcane.bean;

public class DuiPlanObj {

    /**
     * dm and dmc are the only fields that read back as null on a fresh instance, so code that
     * formats them needs its own null check.
     */
    private String dm;
    private String dmc;
    private String gcs = "";
    private String jhzds = "";
    private String zfds = "";
    private String ywcds = "";
    private String ypc = "";
    private String ybj = "";
    private String wwc = "";
    private String jzzs = "";
    /**
     * wbs is the one field this class has that DuiPlanObj_Guitang lacks; the other ten fields
     * match.
     */
    private String wbs = "";


    public String getYwcds() {
        return ywcds;
    }

    public void setYwcds(String ywcds) {
        this.ywcds = ywcds;
    }

    public String getJhzds() {
        return jhzds;
    }

    public void setJhzds(String jhzds) {
        this.jhzds = jhzds;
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

    public String getWwc() {
        return wwc;
    }

    public void setWwc(String wwc) {
        this.wwc = wwc;
    }

    public String getJzzs() {
        return jzzs;
    }

    public void setJzzs(String jzzs) {
        this.jzzs = jzzs;
    }

    public String getGcs() {
        return gcs;
    }

    public void setGcs(String gcs) {
        this.gcs = gcs;
    }

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getDmc() {
        return dmc;
    }

    public void setDmc(String dmc) {
        this.dmc = dmc;
    }

    public String getZfds() {
        return zfds;
    }

    public void setZfds(String zfds) {
        this.zfds = zfds;
    }

    public String getWbs() {
        return wbs;
    }

    public void setWbs(String wbs) {
        this.wbs = wbs;
    }
}
