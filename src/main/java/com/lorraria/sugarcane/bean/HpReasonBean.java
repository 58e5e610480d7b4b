/*
 * Decodes a small six-value record from JSON with Gson, singly or as a list, and exposes each
 * value through getters and setters. Fields bind to JSON keys via @SerializedName; missing keys
 * leave ints at 0 and strings at null.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HpReasonBean {

    @SerializedName("xh")
    private int xh;
    @SerializedName("yymc")
    private String yymc;
    @SerializedName("fk")
    private int fk;
    @SerializedName("rq")
    private String rq;
    @SerializedName("czy")
    private String czy;
    @SerializedName("rn")
    private int rn;

    public static HpReasonBean objectFromData(String str) {

        return new Gson().fromJson(str, HpReasonBean.class);
    }

    /**
     * Returns null rather than an empty list when the input is empty, and throws
     * JsonSyntaxException on malformed JSON.
     */
    public static List<HpReasonBean> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<HpReasonBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public int getXh() {
        return xh;
    }

    public void setXh(int xh) {
        this.xh = xh;
    }

    public String getYymc() {
        return yymc;
    }

    public void setYymc(String yymc) {
        this.yymc = yymc;
    }

    public int getFk() {
        return fk;
    }

    public void setFk(int fk) {
        this.fk = fk;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getCzy() {
        return czy;
    }

    public void setCzy(String czy) {
        this.czy = czy;
    }

    /**
     * Like the other int getters here, 0 can mean either a real 0 or a key that was absent.
     */
    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }
}
