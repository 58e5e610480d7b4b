/*
 * Decodes a record from JSON with Gson, singly or as a list, and offers getters and setters for
 * each value, each field bound to its JSON key by @SerializedName. Three string values are
 * softened against null: the one initialised to an empty string keeps it when its key is missing,
 * and two getters swap null for an empty string so callers can compare or show them without null
 * checks. Every other getter returns the raw value, which may be null.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HuafeiFafangOrderBean {

    @SerializedName("xh")
    private int xh;
    @SerializedName("zzjhxh")
    private int zzjhxh;
    @SerializedName("xmm")
    private String xmm;
    @SerializedName("xmmc")
    private String xmmc;
    @SerializedName("lly")
    private String lly;
    @SerializedName("llym")
    private String llym;
    @SerializedName("flzzh")
    private int flzzh;
    @SerializedName("zzm")
    private String zzm;
    @SerializedName("zzmc")
    private String zzmc;
    @SerializedName("lxdh")
    private String lxdh;
    /**
     * Quantities arrive as JSON numbers and are held as double, so a missing key reads as 0.0 and
     * a value such as 12.5 keeps its fraction.
     */
    @SerializedName("jhsl")
    private double jhsl;
    @SerializedName("ljhsl")
    private double ljhsl;
    @SerializedName("yjhsl")
    private double yjhsl;
    /**
     * Gson builds the bean through its implicit no-argument constructor, so this empty default
     * survives when the key is missing; an explicit JSON null or setZt(null) still replaces it
     * with null.
     */
    @SerializedName("zt")
    private String zt = "";
    @SerializedName("pszt")
    private String pszt;
    @SerializedName("sczt")
    private String sczt;
    @SerializedName("czrq")
    private String czrq;
    @SerializedName("fhzt")
    private String fhzt;
    @SerializedName("rn")
    private int rn;

    public static HuafeiFafangOrderBean objectFromData(String str) {

        return new Gson().fromJson(str, HuafeiFafangOrderBean.class);
    }

    /**
     * Empty input returns null, not an empty list; malformed JSON throws JsonSyntaxException.
     */
    public static List<HuafeiFafangOrderBean> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<HuafeiFafangOrderBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public int getXh() {
        return xh;
    }

    public void setXh(int xh) {
        this.xh = xh;
    }

    public int getZzjhxh() {
        return zzjhxh;
    }

    public void setZzjhxh(int zzjhxh) {
        this.zzjhxh = zzjhxh;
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

    public String getLly() {
        return lly;
    }

    public void setLly(String lly) {
        this.lly = lly;
    }

    public String getLlym() {
        return llym;
    }

    public void setLlym(String llym) {
        this.llym = llym;
    }

    public int getFlzzh() {
        return flzzh;
    }

    public void setFlzzh(int flzzh) {
        this.flzzh = flzzh;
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

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public double getJhsl() {
        return jhsl;
    }

    public void setJhsl(double jhsl) {
        this.jhsl = jhsl;
    }

    public double getLjhsl() {
        return ljhsl;
    }

    public void setLjhsl(double ljhsl) {
        this.ljhsl = ljhsl;
    }

    public double getYjhsl() {
        return yjhsl;
    }

    public void setYjhsl(double yjhsl) {
        this.yjhsl = yjhsl;
    }

    /**
     * Unlike the pszt and sczt getters, returns the field unchanged, so it is non-null only while
     * the empty default has not been overwritten.
     */
    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    /**
     * Maps a stored null to an empty string, so a value of "" and an absent key look the same to
     * callers.
     */
    public String getPszt() {
        return pszt == null ? "" : pszt;
    }

    public void setPszt(String pszt) {
        this.pszt = pszt;
    }

    public String getSczt() {
        return sczt == null ? "" : sczt;
    }

    /**
     * The setter accepts null, but getSczt hides it, so a stored null is never seen through the
     * getter.
     */
    public void setSczt(String sczt) {
        this.sczt = sczt;
    }

    public String getCzrq() {
        return czrq;
    }

    public void setCzrq(String czrq) {
        this.czrq = czrq;
    }

    /**
     * Returned raw, so null is possible here, unlike the pszt and sczt getters.
     */
    public String getFhzt() {
        return fhzt;
    }

    public void setFhzt(String fhzt) {
        this.fhzt = fhzt;
    }
}
