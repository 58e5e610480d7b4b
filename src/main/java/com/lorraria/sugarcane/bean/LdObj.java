/*
 * Turns JSON text into LdObj records with Gson and holds thirteen string fields behind getters and
 * setters. Each pair of static helpers reads str either directly or as a JSONObject whose value
 * under key is then parsed again. Every call builds its own Gson, so the calls share no parsing
 * state.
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

public class LdObj implements Serializable {
    
    /**
     * Gson fills fields by their declared names. Keys absent from the JSON leave the field null,
     * and a null str yields null.
     */
    public static LdObj objectFromData(String str) {

        return new Gson().fromJson(str, LdObj.class);
    }

    /**
     * Prints the stack trace and returns null when str is not a JSON object or has no entry for
     * key. Gson syntax errors in the nested text are unchecked and are not caught here.
     */
    public static LdObj objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), LdObj.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<LdObj> arraLdObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<LdObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<LdObj> arrayLdObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<LdObj>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSONException this returns an empty list rather than null, unlike the single-object
        // variant, so callers can iterate without a null check.
        return new ArrayList<>();
    }

    private String xm;
    private String xmc;
    private String cm;
    private String cmc;
    private String gcs;
    /**
     * Gson matches the capitalised names Rds, Rcs, Rjz and Rzjz literally, so the JSON keys must
     * carry the capital R even though the getters read getRds and so on.
     */
    private String Rds;
    private String Rcs;
    private String Rjz;
    private String Rzjz;
    private String ds;
    private String jz;
    private String zjz;
    private String rn;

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

    public String getGcs() {
        return gcs;
    }

    public void setGcs(String gcs) {
        this.gcs = gcs;
    }

    public String getRds() {
        return Rds;
    }

    public void setRds(String rds) {
        this.Rds = rds;
    }

    public String getRcs() {
        return Rcs;
    }

    public void setRcs(String rcs) {
        this.Rcs = rcs;
    }

    public String getRjz() {
        return Rjz;
    }

    public void setRjz(String rjz) {
        this.Rjz = rjz;
    }

    public String getRzjz() {
        return Rzjz;
    }

    public void setRzjz(String rzjz) {
        this.Rzjz = rzjz;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public String getJz() {
        return jz;
    }

    public void setJz(String jz) {
        this.jz = jz;
    }

    public String getZjz() {
        return zjz;
    }

    public void setZjz(String zjz) {
        this.zjz = zjz;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
