/*
 * Turns JSON into DkObj instances with Gson, either straight from the text or by first opening an
 * outer JSON object with org.json and taking the value stored under a given key. The keyed helpers
 * catch JSONException, print the stack trace and fall back to null for a single object or an empty
 * list for an array. The unkeyed helpers return null for null or empty input. All ten fields are
 * strings with no initializer, exposed through setters followed by getters.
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

public class DkObj implements Serializable {

    private String zzm;
    private String zzmc;
    private String dksl;
    private String fssl;
    private String klx;
    private String lly;
    private String llydh;
    private String sqdk;
    private String rn;
    private String zdmc;

    public static DkObj objectFromData(String str) {

        return new Gson().fromJson(str, DkObj.class);
    }

    /**
     * str must be a JSON object whose key holds the nested record, and getString hands that value
     * to Gson as text. A missing key or a str that is not a JSON object raises JSONException, and
     * the method returns null. A Gson parse failure on the inner text is not caught and
     * propagates.
     */
    public static DkObj objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), DkObj.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<DkObj> arrayDkObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<DkObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<DkObj> arrayDkObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<DkObj>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On failure this variant returns a new empty list, unlike the single-object variant, so
        // callers can iterate the result without a null check.
        return new ArrayList<>();
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }

    public void setDksl(String dksl) {
        this.dksl = dksl;
    }

    public void setFssl(String fssl) {
        this.fssl = fssl;
    }

    public void setKlx(String klx) {
        this.klx = klx;
    }

    public void setLly(String lly) {
        this.lly = lly;
    }

    public void setLlydh(String llydh) {
        this.llydh = llydh;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }

    public void setZzm(String zzm) {
        this.zzm = zzm;
    }

    public void setSqdk(String sqdk) {
        this.sqdk = sqdk;
    }

    public void setRn(String Rn) {
        this.rn = Rn;
    }

    public String getZzmc() {
        return zzmc;
    }

    public String getDksl() {
        return dksl;
    }

    public String getFssl() {
        return fssl;
    }

    public String getKlx() {
        return klx;
    }

    public String getLly() {
        return lly;
    }

    public String getLlydh() {
        return llydh;
    }

    public String getZdmc() {
        return zdmc;
    }

    public String getZzm() {
        return zzm;
    }

    public String getSqdk() {
        return sqdk;
    }

    public String getRn() {
        return rn;
    }

}
