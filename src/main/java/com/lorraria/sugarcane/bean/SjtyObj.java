/*
 * Holds seven String values with a getter and setter for each and no other behaviour. Every field
 * starts null, and the class is Serializable because all its fields are Strings.
 */
package com.lorraria.sugarcane.bean;

import java.io.Serializable;

public class SjtyObj implements Serializable {
    /**
     * cph and sjmc share their names with fields of YfCountObj, though nothing links the two
     * classes.
     */
    private String cph;
    private String czmc;
    private String sjmc;
    private String dh;
    private String gap;
    private String dzmc;
    private String ty;

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getCzmc() {
        return czmc;
    }

    public void setCzmc(String czmc) {
        this.czmc = czmc;
    }

    public String getSjmc() {
        return sjmc;
    }

    public void setSjmc(String sjmc) {
        this.sjmc = sjmc;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public String getGap() {
        return gap;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public String getDzmc() {
        return dzmc;
    }

    public void setDzmc(String dzmc) {
        this.dzmc = dzmc;
    }

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }
}
