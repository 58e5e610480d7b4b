/*
 * Holds one record decoded by Gson from a JSON object, or a list of them from a JSON array, with
 * getters and setters for each value. Each field is bound to its JSON key by @SerializedName;
 * absent keys leave ints at 0 and references at null. Both factory methods create a new Gson per
 * call and throw Gson's unchecked JsonSyntaxException on malformed input.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HPRecordBean {
    /**
     * Primitive int fields such as this keep 0 when the key is missing or JSON null, since Gson
     * does not write null into primitives.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("zzh")
    private int zzh;
    @SerializedName("zzm")
    private String zzm;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON token: text gives String, a
     * number gives Double, an object gives a map and null gives null; callers must check the type
     * before casting.
     */
    @SerializedName("zqm")
    private Object zqm;
    /**
     * Same open typing as the field above, so it can hold a different type in each record.
     */
    @SerializedName("zqmc")
    private Object zqmc;
    @SerializedName("xm")
    private String xm;
    @SerializedName("xmc")
    private String xmc;
    @SerializedName("cm")
    private String cm;
    @SerializedName("cmc")
    private String cmc;
    @SerializedName("dm")
    private String dm;
    @SerializedName("dmc")
    private String dmc;
    @SerializedName("zzmc")
    private String zzmc;
    @SerializedName("zzm_n")
    private String zzmN;
    @SerializedName("zzmc_n")
    private String zzmcN;
    @SerializedName("hpq")
    private String hpq;
    @SerializedName("jhq")
    private String jhq;
    @SerializedName("llym")
    private String llym;
    @SerializedName("lly")
    private String lly;
    /**
     * Read as int; a quoted number such as "4" is also accepted by Gson's int reading and stored
     * as 4.
     */
    @SerializedName("rn")
    private int rn;
    @SerializedName("czr")
    private String czr;
    @SerializedName("hpyy")
    private String hpyy;

    public static HPRecordBean objectFromData(String str) {

        return new Gson().fromJson(str, HPRecordBean.class);
    }

    /**
     * Empty input returns null, not an empty list; the TypeToken keeps the element type so each
     * entry becomes an HPRecordBean rather than a map.
     */
    public static List<HPRecordBean> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<HPRecordBean>>() {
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

    /**
     * Returns whatever object Gson produced, so its class varies with the input JSON.
     */
    public Object getZqm() {
        return zqm;
    }

    public void setZqm(Object zqm) {
        this.zqm = zqm;
    }

    public Object getZqmc() {
        return zqmc;
    }

    public void setZqmc(Object zqmc) {
        this.zqmc = zqmc;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXmc() {
        return xmc;
    }

    public void setXmc(String xmc) {
        this.xmc = xmc;
    }

    public String getCm() {
        return cm;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public String getCmc() {
        return cmc;
    }

    public void setCmc(String cmc) {
        this.cmc = cmc;
    }

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getDmc() {
        return dmc;
    }

    public void setDmc(String dmc) {
        this.dmc = dmc;
    }

    public String getZzmc() {
        return zzmc;
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }

    public String getZzmN() {
        return zzmN;
    }

    public void setZzmN(String zzmN) {
        this.zzmN = zzmN;
    }

    public String getZzmcN() {
        return zzmcN;
    }

    public void setZzmcN(String zzmcN) {
        this.zzmcN = zzmcN;
    }

    public String getHpq() {
        return hpq;
    }

    public void setHpq(String hpq) {
        this.hpq = hpq;
    }

    public String getJhq() {
        return jhq;
    }

    public void setJhq(String jhq) {
        this.jhq = jhq;
    }

    public String getLlym() {
        return llym;
    }

    public void setLlym(String llym) {
        this.llym = llym;
    }

    public String getLly() {
        return lly;
    }

    public void setLly(String lly) {
        this.lly = lly;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    public String getCzr() {
        return czr;
    }

    public void setCzr(String czr) {
        this.czr = czr;
    }

    public String getHpyy() {
        return hpyy;
    }

    /**
     * Stores the given text as-is; null is accepted and later returned by the getter.
     */
    public void setHpyy(String hpyy) {
        this.hpyy = hpyy;
    }
}
