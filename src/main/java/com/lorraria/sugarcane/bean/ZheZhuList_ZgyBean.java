/*
 * Holds one grower of a field officer's list as six strings with getters only. It is Serializable
 * so it can be passed as a whole object. Without setters, its fields are filled only by
 * reflection.
 */
package com.lorraria.sugarcane.bean;

import java.io.Serializable;

/**
 * A grower of the field officer's grower list.
 */
public class ZheZhuList_ZgyBean implements Serializable {

    private String userName;
    private String zzm;
    private String zzmc;
    private String lxdh;
    private String sfz;
    private String userId;

    public String getUserName() {
        return userName;
    }

    public String getZzm() {
        return zzm;
    }

    public String getZzmc() {
        return zzmc;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getSfz() {
        return sfz;
    }

    public String getUserId() {
        return userId;
    }
}
