/*
 * Holds one record as a set of String fields plus the boolean choice, and builds instances from
 * JSON text with Gson. The single-object and list parsers each come in two forms: one parses the
 * whole string, and the other first opens it with org.json and passes Gson only the text stored
 * under a given key. Fields that neither the JSON nor a setter fills keep their initial values, so
 * their getters return empty strings or false rather than null.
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

/**
 * 调度计划单
 */
public class PlanOrderObj implements Serializable {

    /**
     * Each String field starts as an empty string; because the class has a no-argument
     * constructor, Gson keeps that value for any key absent from the JSON, though an explicit JSON
     * null would replace it.
     */
    private String zzh = "";
    private String qh = "";
    private String zzm = "";
    private String zzmc = "";
    private String lly = "";
    private String llydh = "";
    private String zdm = "";
    private String zdmc = "";
    private String jhq = "";
    private String yxrq = "";
    private String xh = "";
    private String rn = "";
    private String llym = "";
    private boolean choice = false;

    private String pzm = "";
    private String pzmc = "";

    private String cslb = "";

    public String getLlym() {
        return llym;
    }

    public void setLlym(String llym) {
        this.llym = llym;
    }

    public String getZzh() {
        return zzh;
    }

    public void setZzh(String zzh) {
        this.zzh = zzh;
    }

    public String getQh() {
        return qh;
    }

    public void setQh(String qh) {
        this.qh = qh;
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

    public String getLly() {
        return lly;
    }

    public void setLly(String lly) {
        this.lly = lly;
    }

    public String getLlydh() {
        return llydh;
    }

    public void setLlydh(String llydh) {
        this.llydh = llydh;
    }

    public String getZdm() {
        return zdm;
    }

    public void setZdm(String zdm) {
        this.zdm = zdm;
    }

    public String getZdmc() {
        return zdmc;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }

    public String getJhq() {
        return jhq;
    }

    public void setJhq(String jhq) {
        this.jhq = jhq;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public static PlanOrderObj objectFromData(String str) {

        // Returns null for null or empty input, as Gson.fromJson does, and lets Gson's unchecked
        // parse exception escape on malformed text.
        return new Gson().fromJson(str, PlanOrderObj.class);
    }

    public static PlanOrderObj objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // The value under key is read as text and parsed a second time by Gson, so it must
            // itself be JSON object text; a Gson parse failure is not a JSONException and is not
            // caught here.
            return new Gson().fromJson(jsonObject.getString(key), PlanOrderObj.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when str is not a JSON object or key is missing, so callers of this overload
        // must check for null.
        return null;
    }

    public static List<PlanOrderObj> arrayPlanOrderObjFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList<PlanOrderObj> type argument past
        // erasure, so Gson builds PlanOrderObj elements.
        Type listType = new TypeToken<ArrayList<PlanOrderObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<PlanOrderObj> arrayPlanOrderObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<PlanOrderObj>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the keyed objectFromData, a JSONException here yields an empty mutable list
        // rather than null.
        return new ArrayList<>();
    }

    public String getPzm() {
        return pzm;
    }

    public void setPzm(String pzm) {
        this.pzm = pzm;
    }

    public String getPzmc() {
        return pzmc;
    }

    public void setPzmc(String pzmc) {
        this.pzmc = pzmc;
    }

    public String getYxrq() {
        return yxrq;
    }

    public void setYxrq(String yxrq) {
        this.yxrq = yxrq;
    }

    public String getCslb() {
        return cslb;
    }

    public void setCslb(String cslb) {
        this.cslb = cslb;
    }
}
