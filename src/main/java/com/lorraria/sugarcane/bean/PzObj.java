/*
 * Holds one record whose fields Gson fills from JSON, with factory methods that parse a single
 * object or a JSON array into a list. Only dj starts as an empty string; the other seven fields
 * stay null unless the JSON or a setter supplies them.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PzObj {

    /**
     * pzm : 品种码
     */

    private String pzm;
    private String pzmc;
    private String flfh;
    private String xh;
    private String flmc;
    private String jz;
    private String pzv;
    private String dj = "";

    public static PzObj objectFromData(String str) {

        // Returns null for null or empty input and throws Gson's unchecked parse exception on
        // malformed text, with no catch here.
        return new Gson().fromJson(str, PzObj.class);
    }

    public static List<PzObj> arrayFromData(String str) {

        // The anonymous TypeToken subclass carries ArrayList<PzObj> past erasure so the elements
        // come back as PzObj.
        Type listType = new TypeToken<ArrayList<PzObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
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

    public String getFlfh() {
        return flfh;
    }

    public void setFlfh(String flfh) {
        this.flfh = flfh;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getFlmc() {
        return flmc;
    }

    public void setFlmc(String flmc) {
        this.flmc = flmc;
    }

    public String getJz() {
        return jz;
    }

    public void setJz(String jz) {
        this.jz = jz;
    }

    public String getPzv() {
        return pzv;
    }

    public void setPzv(String pzv) {
        this.pzv = pzv;
    }
}
