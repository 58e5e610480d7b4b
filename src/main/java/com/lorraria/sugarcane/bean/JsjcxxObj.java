/*
 * Stores fourteen String values for one record as a serializable object; each accessor only reads
 * or replaces its own field, so no value is kept in step with another.
 */
package com.lorraria.sugarcane.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization identity is derived from the class shape
 * and changes with any field edit, which stops older serialized copies from loading.
 */
public class JsjcxxObj implements Serializable {

    private String rn;
    private String pzs;
    private String cs;
    private String jz;
    private String kz;
    private String kzs;
    /**
     * skjddbt, cs and the three tcb fields are the five members absent from JsfyObj, so code
     * copying from this class into JsfyObj has nowhere to put them.
     */
    private String skjddbt;
    private String skgcnkzl;
    private String skgcnkzf;
    private String cbskf;
    private String nmskf;
    private String tcbkzl;
    private String tcbkzf;
    private String tcbyf;

    public String getJz() {
        return jz;
    }

    public void setJz(String jz) {
        this.jz = jz;
    }

    public String getKz() {
        return kz;
    }

    public void setKz(String kz) {
        this.kz = kz;
    }

    public String getKzs() {
        return kzs;
    }

    public void setKzs(String kzs) {
        this.kzs = kzs;
    }

    public String getTcbkzl() {
        return tcbkzl;
    }

    public void setTcbkzl(String tcbkzl) {
        this.tcbkzl = tcbkzl;
    }

    public String getSkgcnkzl() {
        return skgcnkzl;
    }

    public void setSkgcnkzl(String skgcnkzl) {
        this.skgcnkzl = skgcnkzl;
    }

    public String getTcbkzf() {
        return tcbkzf;
    }

    public void setTcbkzf(String tcbkzf) {
        this.tcbkzf = tcbkzf;
    }

    public String getSkgcnkzf() {
        return skgcnkzf;
    }

    public void setSkgcnkzf(String skgcnkzf) {
        this.skgcnkzf = skgcnkzf;
    }

    public String getCbskf() {
        return cbskf;
    }

    public void setCbskf(String cbskf) {
        this.cbskf = cbskf;
    }

    public String getNmskf() {
        return nmskf;
    }

    public void setNmskf(String nmskf) {
        this.nmskf = nmskf;
    }

    /**
     * Like every getter here, returns the stored String unchanged, or null if it was never set;
     * callers needing a number must parse it and handle both null and malformed text.
     */
    public String getTcbyf() {
        return tcbyf;
    }

    public void setTcbyf(String tcbyf) {
        this.tcbyf = tcbyf;
    }

    public String getSkjddbt() {
        return skjddbt;
    }

    public void setSkjddbt(String skjddbt) {
        this.skjddbt = skjddbt;
    }

    public String getPzs() {
        return pzs;
    }

    public void setPzs(String pzs) {
        this.pzs = pzs;
    }

    public String getCs() {
        return cs;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
