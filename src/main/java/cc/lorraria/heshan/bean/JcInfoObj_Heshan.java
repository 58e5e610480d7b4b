/*
 * Serializable holder of eleven string fields, each reached only through its own getter and setter
 * with no validation or conversion; every field starts null.
 */
package cc.lorraria.heshan.bean;

import java.io.Serializable;

public class JcInfoObj_Heshan implements Serializable {
    private String zzm;
    private String zzmc;
    private String rn;
    private String gc;
    private String gca;

    public String getZzm()
    {
        return zzm;
    }

    public void setZzm(String zzm)
    {
        this.zzm = zzm;
    }

    public String getZzmc()
    {
        return zzmc;
    }

    public void setZzmc(String zzmc)
    {
        this.zzmc = zzmc;
    }

    public String getZzmj()
    {
        return zzmj;
    }

    public void setZzmj(String zzmj)
    {
        this.zzmj = zzmj;
    }

    public String getMja()
    {
        return mja;
    }

    public void setMja(String mja)
    {
        this.mja = mja;
    }

    public String getMjb()
    {
        return mjb;
    }

    public void setMjb(String mjb)
    {
        this.mjb = mjb;
    }

    public String getMjc()
    {
        return mjc;
    }

    public void setMjc(String mjc)
    {
        this.mjc = mjc;
    }

    /**
     * These six fields are declared after some of the accessors that use them. Java resolves
     * fields across the whole class body, so this placement has no effect on behaviour, and moving
     * them is harmless.
     */
    private String gcb;
    private String gcc;
    private String zzmj;
    private String mja;
    private String mjb;
    private String mjc;

    public String getGc()
    {
        return gc;
    }

    public void setGc(String gc)
    {
        this.gc = gc;
    }

    public String getGca()
    {
        return gca;
    }

    public void setGca(String gca)
    {
        this.gca = gca;
    }

    public String getGcb()
    {
        return gcb;
    }

    public void setGcb(String gcb)
    {
        this.gcb = gcb;
    }

    public String getGcc()
    {
        return gcc;
    }

    public void setGcc(String gcc)
    {
        this.gcc = gcc;
    }

    public String getRn()
    {
        return rn;
    }

    public void setRn(String rn)
    {
        this.rn = rn;
    }
}
