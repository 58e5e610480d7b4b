/*
 * Serializable holder for four String fields with pass-through getters and setters, no parsing and
 * no defaults, so every getter on a fresh instance returns null until its setter runs.
 */
package cc.lorraria.dongya.bean;

import java.io.Serializable;

public class ZzObj implements Serializable {
    /**
     * zzm
     * zzmc
     * qh
     * xh
     */

    private String zzm;
    private String zzmc;
    private String qh;
    private String xh;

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
}
