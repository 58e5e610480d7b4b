/*
 * Holds one grower together with a field, a variety and a contact number, as nine strings with
 * getters only. It is Serializable, so it can be passed whole. It has no setters or constructor,
 * so its fields are filled only by reflection and stay null when missing.
 */
package com.lorraria.sugarcane.bean;

import java.io.Serializable;

/**
 * A grower (蔗主) with a ticket's field, variety and numbers.
 */
public class ZzObj implements Serializable {

    private String zzm;
    private String zzmc;
    private String qh;
    private String xh;
    private String zdm;
    private String zdmc;
    private String pz;
    private String pzmc;
    private String lxdh;

    public String getZzm() {
        return zzm;
    }

    public String getZzmc() {
        return zzmc;
    }

    public String getQh() {
        return qh;
    }

    public String getXh() {
        return xh;
    }

    public String getZdm() {
        return zdm;
    }

    public String getZdmc() {
        return zdmc;
    }

    public String getPz() {
        return pz;
    }

    public String getPzmc() {
        return pzmc;
    }

    public String getLxdh() {
        return lxdh;
    }
}
