/*
 * Holds thirteen String values for one detail record as a serializable object with plain
 * accessors; nothing computes one field from another, so any relation between them must be kept by
 * the code that fills it.
 */
package com.lorraria.sugarcane.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the identity the runtime
 * derives and breaks loading of instances serialized before the change.
 */
public class JzWclDetailBean implements Serializable {

    private String dm;
    private String dmc;
    /**
     * rjz and ryl sit beside jz and yl as independent fields; setting one field of a pair leaves
     * the other unchanged.
     */
    private String rjz;
    private String ryl;
    private String jz;
    private String yl;
    private String zjkz;
    private String kkz;
    /**
     * wcl is stored as given rather than computed from the other fields, so it can disagree with
     * them if callers set them separately.
     */
    private String wcl;
    private String gcs;
    private String jhds;
    private String bjds;
    private String dybjds;

    public String getGcs() {
        return gcs;
    }

    public void setGcs(String gcs) {
        this.gcs = gcs;
    }

    public String getJhds() {
        return jhds;
    }

    public void setJhds(String jhds) {
        this.jhds = jhds;
    }

    public String getBjds() {
        return bjds;
    }

    public void setBjds(String bjds) {
        this.bjds = bjds;
    }

    public String getDybjds() {
        return dybjds;
    }

    public void setDybjds(String dybjds) {
        this.dybjds = dybjds;
    }

    public String getRyl() {
        return ryl;
    }

    public void setRyl(String ryl) {
        this.ryl = ryl;
    }

    public String getRjz() {
        return rjz;
    }

    public void setRjz(String rjz) {
        this.rjz = rjz;
    }

    public String getYl() {
        return yl;
    }

    public void setYl(String yl) {
        this.yl = yl;
    }

    public String getJz() {
        return jz;
    }

    public void setJz(String jz) {
        this.jz = jz;
    }

    public String getZjkz() {
        return zjkz;
    }

    public void setZjkz(String zjkz) {
        this.zjkz = zjkz;
    }

    public String getKkz() {
        return kkz;
    }

    public void setKkz(String kkz) {
        this.kkz = kkz;
    }

    public String getWcl() {
        return wcl;
    }

    public void setWcl(String wcl) {
        this.wcl = wcl;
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
}
