/*
 * A holder of fourteen String fields with getters and setters. All of them start as null, and
 * nothing in the class validates or converts values.
 */
package cc.lorraria.dongya.bean;

/**
 * Unlike BjObj, DkObj and GbObj, this class does not implement Serializable. An instance placed in
 * a Java serialization stream therefore fails with NotSerializableException.
 */
public class JhObj {
    private String rn;

    private String qh;

    private String zzh;

    private String state;

    /**
     * wwc, ybj, ypc, jzzs, jhzds and ywcds also appear in CountryPlanObj and DuiPlanObj, where
     * they default to "". Here they have no initializer, so the same getters return null when
     * unset. Code moving values between these classes must allow for that difference.
     */
    private String wwc;

    private String ybj;

    private String ypc;

    private String zz;

    private String zzm;

    private String zzmc;

    private String jzzs;

    private String jhzds;

    private String ywcds;

    /**
     * lxdh also appears in BjObj with the same null default. Setters store any value, including
     * null, without checks.
     */
    private String lxdh;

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

    public void setState(String state) {
        this.state = state;
    }

    public String getZz() {
        return zz;
    }

    public void setZz(String zz) {
        this.zz = zz;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }
}
