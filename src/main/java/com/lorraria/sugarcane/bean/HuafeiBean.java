/*
 * Decodes a record of eight values from JSON with Gson, one object at a time or a whole array into
 * a list, and exposes them through getters and setters. All values but the last are kept as raw
 * strings, so numbers sent as text stay unparsed and callers convert them themselves.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HuafeiBean {

    @SerializedName("xmm")
    private String xmm;
    @SerializedName("xmmc")
    private String xmmc;
    @SerializedName("xmggxh")
    private String xmggxh;
    @SerializedName("xmdw")
    private String xmdw;
    @SerializedName("czy")
    private String czy;
    @SerializedName("czrq")
    private String czrq;
    @SerializedName("flhl")
    private String flhl;
    @SerializedName("rn")
    private int rn;

    /**
     * Empty input returns null and malformed JSON throws Gson's unchecked JsonSyntaxException.
     */
    public static HuafeiBean objectFromData(String str) {

        return new Gson().fromJson(str, HuafeiBean.class);
    }

    /**
     * The TypeToken subclass carries ArrayList<HuafeiBean> to Gson so elements become beans, not
     * maps; empty input gives null.
     */
    public static List<HuafeiBean> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<HuafeiBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getXmm() {
        return xmm;
    }

    public void setXmm(String xmm) {
        this.xmm = xmm;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getXmggxh() {
        return xmggxh;
    }

    public void setXmggxh(String xmggxh) {
        this.xmggxh = xmggxh;
    }

    public String getXmdw() {
        return xmdw;
    }

    public void setXmdw(String xmdw) {
        this.xmdw = xmdw;
    }

    public String getCzy() {
        return czy;
    }

    public void setCzy(String czy) {
        this.czy = czy;
    }

    public String getCzrq() {
        return czrq;
    }

    public void setCzrq(String czrq) {
        this.czrq = czrq;
    }

    /**
     * Kept as text; a JSON number here is stored as its literal text, so 0.46 becomes "0.46".
     */
    public String getFlhl() {
        return flhl;
    }

    public void setFlhl(String flhl) {
        this.flhl = flhl;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }
}
