/*
 * Holds one phone-number change record as six strings with getters only. With no setters or
 * constructor, only reflection can fill the fields, and a value missing from the source stays
 * null.
 */
package com.lorraria.sugarcane.bean;

/**
 * One change of a grower's phone number (换号记录).
 */
public class HhjlBean {

    private String zzmc;
    private String zzm;
    private String oldPhone;
    private String newPhone;
    private String czrq;
    private String rn;

    public String getZzmc() {
        return zzmc;
    }

    public String getZzm() {
        return zzm;
    }

    public String getOldPhone() {
        return oldPhone;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public String getCzrq() {
        return czrq;
    }

    public String getRn() {
        return rn;
    }
}
