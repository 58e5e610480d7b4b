/*
 * Serializable holder of five string fields with plain getters and setters. Every field starts as
 * null, and no value is checked or converted on the way in or out.
 */
package com.lorraria.sugarcane.bean;

import java.io.Serializable;

/**
 * Only String fields are held, so Java serialization writes an instance without further setup.
 */
public class GetZheZhuZiLiaoListBean implements Serializable {

    private String zzm;
    private String zzmc;
    private String lxdh;
    private String userId;
    private String userName;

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

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
