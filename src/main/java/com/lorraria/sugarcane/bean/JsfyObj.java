/*
 * Stores nine String values for one record as a serializable object, with one getter and one
 * setter per field and no derived values.
 */
package com.lorraria.sugarcane.bean;

import java.io.Serializable;

public class JsfyObj implements Serializable {

    /**
     * All nine fields also exist in JsjcxxObj with the same names and String type, and JsjcxxObj
     * adds five more; the classes are not related by inheritance, so converting one into the other
     * means copying each field.
     */
    private String rn;
    private String pzs;
    private String jz;
    private String kz;
    private String kzs;
    private String skgcnkzl;
    private String skgcnkzf;
    private String cbskf;
    private String nmskf;

    /**
     * Every getter here returns null for a field that was never set.
     */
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

    public String getSkgcnkzl() {
        return skgcnkzl;
    }

    public void setSkgcnkzl(String skgcnkzl) {
        this.skgcnkzl = skgcnkzl;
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

    public String getPzs() {
        return pzs;
    }

    public void setPzs(String pzs) {
        this.pzs = pzs;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

}
