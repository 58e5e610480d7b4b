/*
 * Holds one record of eighteen string fields and builds such records from JSON text with Gson, as
 * a single object or as an array of them. Each parse creates its own Gson instance, so the two
 * static factories share no state and can be called in any order. Every field except dm starts as
 * an empty string, so a key missing from the JSON reads back as "" rather than null, while a
 * missing dm stays null.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DuiObj {

    /**
     * No initializer here, unlike every other field, so getDm returns null until a value is set or
     * parsed.
     */
    private String dm;
    /**
     * Defaulted to "" so the getter returns a non-null value when the JSON omits the key; an
     * explicit JSON null still replaces the default with null, because Gson writes null into
     * non-primitive fields.
     */
    private String dmc = "";
    private String gcs = "";
    private String ljjc = "";
    private String jtjc = "";
    private String ztjc = "";
    private String jsljjc = "";
    private String ljkz = "";
    private String pkzv = "";
    private String jsljkz = "";
    private String jspkzv = "";
    private String fjsljkz = "";
    private String fjspkzv = "";
    private String ljyl = "";
    private String ljjz = "";
    private String jtbjjz = "";
    private String ljbjjz = "";
    private String jsjtjc = "";



    /**
     * Parses a single JSON object into a DuiObj. A null or empty string yields null, malformed
     * JSON throws Gson's JsonSyntaxException, and keys that match no field are ignored.
     */
    public static DuiObj objectFromData(String str) {

        return new Gson().fromJson(str, DuiObj.class);
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<DuiObj> element type at run time, which
     * Gson needs to build DuiObj elements instead of generic maps. For [{"dm":"A"},{}] the result
     * has two entries, with dm "A" and dm null, and every other field is "" in both.
     */
    public static List<DuiObj> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<DuiObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getGcs() {
        return gcs;
    }

    public void setGcs(String gcs) {
        this.gcs = gcs;
    }

    public String getLjjc() {
        return ljjc;
    }

    public void setLjjc(String ljjc) {
        this.ljjc = ljjc;
    }

    public String getJtjc() {
        return jtjc;
    }

    public void setJtjc(String jtjc) {
        this.jtjc = jtjc;
    }

    public String getZtjc() {
        return ztjc;
    }

    public void setZtjc(String ztjc) {
        this.ztjc = ztjc;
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

    public String getJsljjc() {
        return jsljjc;
    }

    public void setJsljjc(String jsljjc) {
        this.jsljjc = jsljjc;
    }

    public String getLjkz() {
        return ljkz;
    }

    public void setLjkz(String ljkz) {
        this.ljkz = ljkz;
    }

    public String getPkzv() {
        return pkzv;
    }

    public void setPkzv(String pkzv) {
        this.pkzv = pkzv;
    }

    public String getJsljkz() {
        return jsljkz;
    }

    public void setJsljkz(String jsljkz) {
        this.jsljkz = jsljkz;
    }

    public String getJspkzv() {
        return jspkzv;
    }

    public void setJspkzv(String jspkzv) {
        this.jspkzv = jspkzv;
    }

    public String getFjsljkz() {
        return fjsljkz;
    }

    public void setFjsljkz(String fjsljkz) {
        this.fjsljkz = fjsljkz;
    }

    public String getFjspkzv() {
        return fjspkzv;
    }

    public void setFjspkzv(String fjspkzv) {
        this.fjspkzv = fjspkzv;
    }

    public String getLjyl() {
        return ljyl;
    }

    public void setLjyl(String ljyl) {
        this.ljyl = ljyl;
    }

    public String getLjjz() {
        return ljjz;
    }

    public void setLjjz(String ljjz) {
        this.ljjz = ljjz;
    }

    public String getJtbjjz() {
        return jtbjjz;
    }

    public void setJtbjjz(String jtbjjz) {
        this.jtbjjz = jtbjjz;
    }

    public String getLjbjjz() {
        return ljbjjz;
    }

    public void setLjbjjz(String ljbjjz) {
        this.ljbjjz = ljbjjz;
    }

    public String getJsjtjc() {
        return jsjtjc;
    }

    public void setJsjtjc(String jsjtjc) {
        this.jsjtjc = jsjtjc;
    }
}
