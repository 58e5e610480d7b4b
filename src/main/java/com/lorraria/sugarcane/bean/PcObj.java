/*
 * Holds a record of fifteen string fields and converts JSON into one record or a list with Gson.
 * Each static helper has a variant that parses str as a JSONObject first and deserialises only the
 * text under key. On a JSONException the object variant returns null and the list variant returns
 * an empty list. Every call builds a new Gson.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PcObj implements Serializable {
    
    public static PcObj objectFromData(String str) {

        return new Gson().fromJson(str, PcObj.class);
    }

    /**
     * Only JSONException is caught, so a JsonSyntaxException from Gson on the nested text is
     * unchecked and propagates to the caller.
     */
    public static PcObj objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), PcObj.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a null str, because Gson does so, rather than the empty list that the keyed
     * variant gives on failure.
     */
    public static List<PcObj> arrayPcObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<PcObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<PcObj> arrayPcObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<PcObj>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    private String zzm;
    private String zzmc;
    private String zzh;
    private String lxdh;
    private String cph;
    private String sjmc;
    private String pcrs;
    private String pcr;
    /**
     * sjdh is the only field with an initialiser, so it reads "" when absent from the JSON while
     * every other field reads null. Gson keeps the initialiser because it constructs through the
     * implicit no-argument constructor.
     */
    private String sjdh = "";
    private String bjrs;
    private String cmc;
    private String dmc;
    private String jg;
    /**
     * rn is stored as a String here. A numeric JSON value such as 3 is still accepted, because
     * Gson's string adapter reads numbers as their text.
     */
    private String rn;
    private String jhq;

    public String getJhq() {
        return jhq;
    }

    public void setJhq(String jhq) {
        this.jhq = jhq;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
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

    public String getZzh() {
        return zzh;
    }

    public void setZzh(String zzh) {
        this.zzh = zzh;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getSjmc() {
        return sjmc;
    }

    public void setSjmc(String sjmc) {
        this.sjmc = sjmc;
    }

    public String getPcrs() {
        return pcrs;
    }

    public void setPcrs(String pcrs) {
        this.pcrs = pcrs;
    }

    public String getPcr() {
        return pcr;
    }

    public void setPcr(String pcr) {
        this.pcr = pcr;
    }

    public String getSjdh() {
        return sjdh;
    }

    public void setSjdh(String sjdh) {
        this.sjdh = sjdh;
    }

    public String getBjrs() {
        return bjrs;
    }

    public void setBjrs(String bjrs) {
        this.bjrs = bjrs;
    }

    public String getCmc() {
        return cmc;
    }

    public void setCmc(String cmc) {
        this.cmc = cmc;
    }

    public String getDmc() {
        return dmc;
    }

    public void setDmc(String dmc) {
        this.dmc = dmc;
    }

    public String getJg() {
        return jg;
    }

    public void setJg(String jg) {
        this.jg = jg;
    }
}
