/*
 * Maps one JSON record to a bean through Gson, with static helpers that parse a single object or
 * an array. @SerializedName pins each field to its JSON key. id, zzh and rn are ints, so their
 * JSON values must be numbers or numeric strings; the other fields are strings that start null.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CDRecordBean {

    /**
     * Each annotation repeats the field name, so renaming a Java field keeps its wire key
     * unchanged. A missing numeric key leaves the int at 0, which cannot be told apart from a real
     * 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("zzh")
    private int zzh;
    @SerializedName("zzm")
    private String zzm;
    @SerializedName("zzmc")
    private String zzmc;
    @SerializedName("cdq")
    private String cdq;
    @SerializedName("czr")
    private String czr;
    @SerializedName("czrm")
    private String czrm;
    @SerializedName("cdyy")
    private String cdyy;
    @SerializedName("jhq")
    private String jhq;
    @SerializedName("rn")
    private int rn;

    public static CDRecordBean objectFromData(String str) {

        return new Gson().fromJson(str, CDRecordBean.class);
    }

    /**
     * Returns null for null or empty input. It throws JsonSyntaxException on malformed JSON or on
     * a non-numeric value in an int field. An empty JSON array gives an empty list.
     */
    public static List<CDRecordBean> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<CDRecordBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getZzh() {
        return zzh;
    }

    public void setZzh(int zzh) {
        this.zzh = zzh;
    }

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

    public String getCdq() {
        return cdq;
    }

    public void setCdq(String cdq) {
        this.cdq = cdq;
    }

    public String getCzr() {
        return czr;
    }

    public void setCzr(String czr) {
        this.czr = czr;
    }

    public String getCzrm() {
        return czrm;
    }

    public void setCzrm(String czrm) {
        this.czrm = czrm;
    }

    public String getCdyy() {
        return cdyy;
    }

    public void setCdyy(String cdyy) {
        this.cdyy = cdyy;
    }

    public String getJhq() {
        return jhq;
    }

    public void setJhq(String jhq) {
        this.jhq = jhq;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }
}
