/*
 * Plain holder of string fields with paired accessors and no logic. It does not implement
 * Serializable, so Java object serialization rejects it.
 */
package cc.lorraria.heshan.bean;

public class JhObj_Heshan {
    /**
     * wwc, jhzds, ywcds, ypc, ybj, jzzs and rn share names with fields of other beans in this
     * package, but they are independent, and nothing here copies or converts between them.
     */
    private String wwc;
    private String jhzds;
    private String ywcds;
    private String ypc;
    private String ybj;
    private String jzzs;
    private String rn;

    private String qh;
    private String zzh;
    private String state;
    private String zz;
    private String lxdh;

    /**
     * jhq and yxrq are the only fields given an initial empty string, so getJhq and getYxrq return
     * "" on a fresh instance while every other getter returns null.
     */
    private String jhq = "";
    private String yxrq = "";

    public String getJhq() {
        return jhq;
    }

    public void setJhq(String jhq) {
        this.jhq = jhq;
    }

    public String getYxrq() {
        return yxrq;
    }

    public void setYxrq(String yxrq) {
        this.yxrq = yxrq;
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

    /**
     * zzm and zzmc are declared after their accessors; where they sit in the class body does not
     * change how they are read or written.
     */
    private String zzm;
    private String zzmc;
    public String getJhzds()
    {
        return jhzds;
    }

    public void setJhzds(String jhzds)
    {
        this.jhzds = jhzds;
    }

    public String getYwcds()
    {
        return ywcds;
    }

    public void setYwcds(String ywcds)
    {
        this.ywcds = ywcds;
    }

    public String getYpc()
    {
        return ypc;
    }

    public void setYpc(String ypc)
    {
        this.ypc = ypc;
    }

    public String getYbj()
    {
        return ybj;
    }

    public void setYbj(String ybj)
    {
        this.ybj = ybj;
    }

    public String getJzzs()
    {
        return jzzs;
    }

    public void setJzzs(String jzzs)
    {
        this.jzzs = jzzs;
    }

    public String getRn()
    {
        return rn;
    }

    public void setRn(String rn)
    {
        this.rn = rn;
    }

    public String getWwc()
    {
        return wwc;
    }

    public void setWwc(String wwc)
    {
        this.wwc = wwc;
    }

    public String getQh()
    {
        return qh;
    }

    public void setQh(String qh)
    {
        this.qh = qh;
    }

    public String getZzh()
    {
        return zzh;
    }

    public void setZzh(String zzh)
    {
        this.zzh = zzh;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getZz()
    {
        return zz;
    }

    public void setZz(String zz)
    {
        this.zz = zz;
    }

    public String getLxdh()
    {
        return lxdh;
    }

    public void setLxdh(String lxdh)
    {
        this.lxdh = lxdh;
    }

}
