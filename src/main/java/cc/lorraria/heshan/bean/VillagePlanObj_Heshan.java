/*
 * Holder for cm and cmc plus eight further string fields, each with a plain getter and setter that
 * store values unchanged.
 */
package cc.lorraria.heshan.bean;

public class VillagePlanObj_Heshan {
    private String cm;
    private String cmc;
    /**
     * All fields except cm and cmc start as empty strings, so their getters return "" on a fresh
     * instance; values stay as text, and any numeric use needs parsing by the caller.
     */
    private String gcs = "";

    private String ywcds = "";
    private String jhzds = "";
    private String ypc = "";
    private String ybj = "";
    private String wwc = "";
    private String jzzs = "";
    /**
     * zfds starts as "" like the other counters, and its accessors come last in the class.
     */
    private String zfds = "";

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

    public String getCm() {
        return cm;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public String getCmc() {
        return cmc;
    }

    public void setCmc(String cmc) {
        this.cmc = cmc;
    }

    public String getZfds() {
        return zfds;
    }

    public void setZfds(String zfds) {
        this.zfds = zfds;
    }
}
