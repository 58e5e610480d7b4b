/*
 * Holds ten string fields that Gson fills by matching JSON keys to the field names, with static
 * helpers that parse one JSON object or a JSON array into instances. Being Serializable, an
 * instance can also be passed whole through Java serialization.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * No field has an initializer, so any key missing from the JSON leaves its field null.
 */
public class BjConfig implements Serializable {

    private String ytky;
    private String yjzc;
    private String sfjz;
    private String sflz;
    private String pz;
    private String cx;
    private String pzb;
    private String zdm;
    private String bzxh;
    private String zhyc;

    /**
     * A new Gson is built on each call. A null or empty input makes Gson return null instead of an
     * object, and malformed JSON throws JsonSyntaxException.
     */
    public static BjConfig objectFromData(String str) {

        return new Gson().fromJson(str, BjConfig.class);
    }

    public static List<BjConfig> arrayBjConfigFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic ArrayList<BjConfig> type at runtime,
        // so Gson builds BjConfig elements rather than maps.
        Type listType = new TypeToken<ArrayList<BjConfig>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getYtky() {
        return ytky;
    }

    public void setYtky(String ytky) {
        this.ytky = ytky;
    }

    public String getYjzc() {
        return yjzc;
    }

    public void setYjzc(String yjzc) {
        this.yjzc = yjzc;
    }

    public String getSfjz() {
        return sfjz;
    }

    public void setSfjz(String sfjz) {
        this.sfjz = sfjz;
    }

    public String getSflz() {
        return sflz;
    }

    public void setSflz(String sflz) {
        this.sflz = sflz;
    }

    public String getPz() {
        return pz;
    }

    public void setPz(String pz) {
        this.pz = pz;
    }

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public String getPzb() {
        return pzb;
    }

    public void setPzb(String pzb) {
        this.pzb = pzb;
    }

    public String getZdm() {
        return zdm;
    }

    public void setZdm(String zdm) {
        this.zdm = zdm;
    }

    public String getBzxh() {
        return bzxh;
    }

    public void setBzxh(String bzxh) {
        this.bzxh = bzxh;
    }

    public String getZhyc() {
        return zhyc;
    }

    public void setZhyc(String zhyc) {
        this.zhyc = zhyc;
    }
}
