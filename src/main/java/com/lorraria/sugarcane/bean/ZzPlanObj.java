/*
 * Holds one grower's plan figures as nine strings with getters only. The figures are text, so any
 * sum or comparison needs parsing first. A field missing from the source stays null, because only
 * reflection can set it.
 */
package com.lorraria.sugarcane.bean;

/**
 * The plan figures of one grower.
 */
public class ZzPlanObj {

    private String zzm;
    private String zzmc;
    private String jhzds;
    private String ywcds;
    private String ypc;
    private String ybj;
    private String wwc;
    private String zfds;
    private String wbs;

    public String getZzm() {
        return zzm;
    }

    public String getZzmc() {
        return zzmc;
    }

    public String getJhzds() {
        return jhzds;
    }

    public String getYwcds() {
        return ywcds;
    }

    public String getYpc() {
        return ypc;
    }

    public String getYbj() {
        return ybj;
    }

    public String getWwc() {
        return wwc;
    }

    public String getZfds() {
        return zfds;
    }

    public String getWbs() {
        return wbs;
    }
}
