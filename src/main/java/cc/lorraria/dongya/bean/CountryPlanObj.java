/*
 * Groups ten String values with getters and setters. Each one starts as "", so a fresh instance
 * never yields null from a getter unless null is set explicitly.
 */
package cc.lorraria.dongya.bean;

public class CountryPlanObj {
    /**
     * Except for xm and xmc, the fields match DuiPlanObj's: gcs, jhzds, zfds, ywcds, ypc, ybj, wwc
     * and jzzs. Unlike JhObj, which also has the last six, these start as "" rather than null.
     */
    private String xm = "";

    private String xmc = "";

    private String gcs = "";

    private String jhzds = "";

    private String ywcds = "";

    private String ypc = "";

    private String ybj = "";

    private String wwc = "";

    private String jzzs = "";

    private String zfds = "";

    public String getYpc() {
        return ypc;
    }

    public void setYpc(String ypc) {
        this.ypc = ypc;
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

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXmc() {
        return xmc;
    }

    public void setXmc(String xmc) {
        this.xmc = xmc;
    }

    public String getZfds() {
        return zfds;
    }

    public void setZfds(String zfds) {
        this.zfds = zfds;
    }
}
