/*
 * Plain data holder of ten string fields with getters and setters and no other behaviour; its
 * fields match DuiPlanObj except that it has no wbs. Eight fields default to an empty string, so
 * their getters return "" on a new instance, while dm and dmc start as null.
 */
package com.lorraria.sugarcane.bean;

public class DuiPlanObj_Guitang {

    /**
     * No default value, so getDm and getDmc return null until their setters run.
     */
    private String dm;
    private String dmc;
    /**
     * The empty-string default keeps these getters non-null on a fresh object, but the setters
     * accept null and store it as given.
     */
    private String gcs = "";
    private String jhzds = "";
    private String zfds = "";
    private String ywcds = "";
    private String ypc = "";
    private String ybj = "";
    private String wwc = "";
    private String jzzs = "";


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

}
