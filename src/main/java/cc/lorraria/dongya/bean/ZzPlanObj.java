/*
 * Serializable holder for eleven String fields with pass-through getters and setters and no
 * parsing. The first four fields start as null and the remaining seven as "", so a fresh instance
 * returns null from getZzm() but "" from getYpc().
 */
package cc.lorraria.dongya.bean;

import java.io.Serializable;

public class ZzPlanObj implements Serializable {
    /**
     * zzm
     * zzmc
     * qh
     * xh
     * jhzds
     * ywcds
     * zfds
     * ypc
     * ybj
     * wwc
     * jzzs
     */

    private String zzm;
    private String zzmc;
    private String qh;
    private String xh;

    /**
     * These seven fields share their names and "" defaults with seven fields of VillagePlanObj.
     * Their getters return null only after a setter or another writer stores null.
     */
    private String jhzds = "";
    private String ywcds = "";
    private String zfds = "";
    private String ypc = "";
    private String ybj = "";
    private String wwc = "";
    private String jzzs = "";

    /**
     * Setters store the argument exactly as given, including null, with no trimming or format
     * check.
     */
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

    public String getQh() {
        return qh;
    }

    public void setQh(String qh) {
        this.qh = qh;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getZfds() {
        return zfds;
    }

    public void setZfds(String zfds) {
        this.zfds = zfds;
    }
}
