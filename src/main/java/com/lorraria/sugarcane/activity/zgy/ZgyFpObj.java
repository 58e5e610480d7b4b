/*
 * A Gson data holder for string fields, with static factories that parse either the whole string
 * or the value stored under one key, as one object or as a list. Gson fills fields by name, so
 * each field name must match its JSON key.
 */
package com.lorraria.sugarcane.activity.zgy;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZgyFpObj {
    private String llym;
    public static ZgyFpObj objectFromData(String str) {

        return new Gson().fromJson(str, ZgyFpObj.class);
    }

    /**
     * Parses the outer object and gives the key's value to Gson as text; a JSONException from bad
     * JSON or a missing key is printed, and null is returned.
     */
    public static ZgyFpObj objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), ZgyFpObj.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The anonymous TypeToken keeps the ArrayList<ZgyFpObj> type, so Gson builds ZgyFpObj elements
     * instead of generic maps.
     */
    public static List<ZgyFpObj> arrayZgyFpObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<ZgyFpObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Unlike the single-object variant, a JSONException here gives an empty list rather than null,
     * so callers can iterate the result without a null check.
     */
    public static List<ZgyFpObj> arrayZgyFpObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<ZgyFpObj>>() {
            }.getType();

            // getString on an array value returns the array's JSON text, which Gson then parses as
            // the list.
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public String getLlym() {
        return llym;
    }

    public void setLlym(String llym) {
        this.llym = llym;
    }

    /**
     * Gson reads these fields even though they are declared after the accessors; where they sit in
     * the class does not matter.
     */
    private String zzh;
    private String zdm;
    private String zdmc;
    private String jhq;
    private String yxrq;
    private String lly;
    private String rn;

    public String getZzh() {
        return zzh;
    }

    public void setZzh(String zzh) {
        this.zzh = zzh;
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

    public String getYxrq() {
        return yxrq;
    }

    public void setYxrq(String yxrq) {
        this.yxrq = yxrq;
    }

    public String getLly() {
        return lly;
    }

    public void setLly(String lly) {
        this.lly = lly;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
