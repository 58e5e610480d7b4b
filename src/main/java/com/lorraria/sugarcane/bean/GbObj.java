/*
 * Holds one record of twenty-two string fields and converts JSON into records, either directly or
 * after pulling out the text stored under a named key of an outer JSON object. The keyed variants
 * parse the outer text with org.json first and hand the extracted string to Gson. On a
 * JSONException they print the stack trace and fall back, to null for a single record and to a new
 * empty list for the list form. Each call builds its own Gson, so no state is shared between
 * calls.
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
 * Every field is a String, so Java serialization can write a whole instance without extra
 * handling.
 */
public class GbObj implements Serializable {
    private String mz;
    private String zzh;
    /**
     * pzmc1 to pzmc3, mzs, pz2, pz2b, pz3, pz3b and pzs default to "" while the remaining fields
     * default to null, so a record parsed from JSON that lacks those keys returns "" for these and
     * null for the others.
     */
    private String pzmc1 = "";
    private String pzmc2 = "";
    private String pzmc3 = "";
    private String kz;
    private String zzmc;
    private String zz;
    private String jz;
    private String pz;
    private String cph;
    private String rn;
    private String mzs = "";
    private String pz1;
    private String pz2 = "";
    private String pz2b = "";
    private String pz3 = "";
    private String pz3b = "";
    private String pzs = "";
    private String sf;
    private String kk;
    private String sjmc;


    public static GbObj objectFromData(String str) {

        // Returns null for null or empty input; malformed JSON throws JsonSyntaxException, which
        // is not caught here.
        return new Gson().fromJson(str, GbObj.class);
    }

    /**
     * For str {"a":1} and key "data", getString throws JSONException because the key is absent,
     * the trace is printed and null is returned, so callers must handle a null result.
     */
    public static GbObj objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            // The value under key is parsed a second time as its own JSON document: with str
            // {"data":"{\"mz\":\"5\"}"} the result has mz "5". Gson errors in this step are not
            // caught by the JSONException handler.
            return new Gson().fromJson(jsonObject.getString(key), GbObj.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<GbObj> arrayGbObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<GbObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same two-stage parse as the keyed objectFromData, but a JSONException yields an empty
     * ArrayList rather than null, so the result can be iterated whenever the org.json step fails.
     */
    public static List<GbObj> arrayGbObjFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<GbObj>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<GbObj>();
    }

    public String getMz() {
        return mz;
    }

    public void setMz(String mz) {
        this.mz = mz;
    }

    public String getZzh() {
        return zzh;
    }

    public void setZzh(String zzh) {
        this.zzh = zzh;
    }

    public String getPzmc1() {
        return pzmc1;
    }

    public void setPzmc1(String pzmc1) {
        this.pzmc1 = pzmc1;
    }

    public String getPzmc2() {
        return pzmc2;
    }

    public void setPzmc2(String pzmc2) {
        this.pzmc2 = pzmc2;
    }

    public String getPzmc3() {
        return pzmc3;
    }

    public void setPzmc3(String pzmc3) {
        this.pzmc3 = pzmc3;
    }

    public String getKz() {
        return kz;
    }

    public void setKz(String kz) {
        this.kz = kz;
    }

    public String getZzmc() {
        return zzmc;
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }

    public String getZz() {
        return zz;
    }

    public void setZz(String zz) {
        this.zz = zz;
    }

    public String getJz() {
        return jz;
    }

    public void setJz(String jz) {
        this.jz = jz;
    }

    public String getPz() {
        return pz;
    }

    public void setPz(String pz) {
        this.pz = pz;
    }

    public String getPz1() {
        return pz1;
    }

    public void setPz1(String pz1) {
        this.pz1 = pz1;
    }

    public String getPz2() {
        return pz2;
    }

    public void setPz2(String pz2) {
        this.pz2 = pz2;
    }

    public String getPz2b() {
        return pz2b;
    }

    public void setPz2b(String pz2b) {
        this.pz2b = pz2b;
    }

    public String getPz3() {
        return pz3;
    }

    public void setPz3(String pz3) {
        this.pz3 = pz3;
    }

    public String getPz3b() {
        return pz3b;
    }

    public void setPz3b(String pz3b) {
        this.pz3b = pz3b;
    }

    public String getKk() {
        return kk;
    }

    public void setKk(String kk) {
        this.kk = kk;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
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

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getMzs() {
        return mzs;
    }

    public void setMzs(String mzs) {
        this.mzs = mzs;
    }

    public String getPzs() {
        return pzs;
    }

    public void setPzs(String pzs) {
        this.pzs = pzs;
    }
}
