/*
 * Holds one record of about forty fields, mixing strings, doubles and an int, and turns JSON into
 * single records or lists. Single objects are read with a fresh default Gson, while lists go
 * through the Gson returned by PerfectGson.getGson(), so the two paths may treat the same JSON
 * differently if that instance is configured differently. Many string fields start as empty
 * strings and the numeric ones start at zero, so a field missing from the JSON reads as "" or 0
 * rather than null.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorraria.sugarcane.common.PerfectGson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MjBean implements Serializable {
    /**
     * Gson builds the object through the implicit no-argument constructor, so the field
     * initialisers run first and only keys present in str overwrite them. An explicit JSON null
     * still sets a string field to null.
     */
    public static MjBean objectFromData(String str) {

        return new Gson().fromJson(str, MjBean.class);
    }

    /**
     * The element type must be captured by the anonymous TypeToken subclass because generic type
     * arguments are erased at run time. Without it, Gson would not know to build MjBean elements.
     */
    public static List<MjBean> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<MjBean>>() {}.getType();

        return PerfectGson.getGson().fromJson(str, listType);
    }

    /**
     * The fields from cph through gh, and zt, have no initialiser, so they are null when the JSON
     * omits them, unlike the numbered fields below.
     */
    private String cph;
    private String zzh;
    private String zzm;
    private String xm;
    private String xmc;
    private String cm;
    private String cmc;
    private String dm;
    private String dmc;
    private String zjbs;
    private String gh;
    private String zj1 = "";
    private String pz1 = "";
    /**
     * kz1 and kz2 are doubles but kz3 is a String, so code that treats the three numbered groups
     * alike must convert kz3 itself. Gson accepts a quoted number such as "12.5" for a double
     * field but throws on non-numeric text.
     */
    private double kz1;
    private String sj1 = "";
    private String zj2 = "";
    private String pz2 = "";
    private double kz2;
    private String sj2 = "";
    private String zj3 = "";
    private String pz3 = "";
    private String kz3;
    private String sj3 = "";
    /**
     * rn is an int here, while LdObj and PcObj keep rn as a String. A JSON null or a missing key
     * leaves it at 0.
     */
    private int rn;
    private String zt;
    private String llydh = "";
    private String lxdh = "";
    /**
     * The _2 suffixed pz and kz fields all start as empty strings and hold text, even though kz1
     * and kz2 in the unsuffixed groups are doubles.
     */
    private String pz1_2 = "";
    /**
     * bl1 and bl2 are doubles that default to 0.0, while bl3 is a String with no initialiser and
     * so stays null when absent.
     */
    private double bl1;
    private String kz1_2 = "";
    private String kz2_2 = "";
    private String pz2_2 = "";
    private double bl2;
    private String pz3_2 = "";
    private String kz3_2 = "";
    private String bl3;
    /**
     * pz_1, bl_1, pz, kz and bl are strings starting as "". Gson maps the underscore names
     * literally, so the JSON keys must contain the underscore.
     */
    private String pz_1 = "";
    private String bl_1 = "";
    private String pz = "";
    private String kz = "";
    private String bl = "";

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getZzh() {
        return zzh;
    }

    public void setZzh(String zzh) {
        this.zzh = zzh;
    }

    public String getZzm() {
        return zzm;
    }

    public void setZzm(String zzm) {
        this.zzm = zzm;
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

    public String getZjbs() {
        return zjbs;
    }

    public void setZjbs(String zjbs) {
        this.zjbs = zjbs;
    }

    public String getGh() {
        return gh;
    }

    public void setGh(String gh) {
        this.gh = gh;
    }

    public String getZj1() {
        return zj1;
    }

    public void setZj1(String zj1) {
        this.zj1 = zj1;
    }

    public String getPz1() {
        return pz1;
    }

    public void setPz1(String pz1) {
        this.pz1 = pz1;
    }

    public double getKz1() {
        return kz1;
    }

    public void setKz1(double kz1) {
        this.kz1 = kz1;
    }

    public String getSj1() {
        return sj1;
    }

    public void setSj1(String sj1) {
        this.sj1 = sj1;
    }

    public String getZj2() {
        return zj2;
    }

    public void setZj2(String zj2) {
        this.zj2 = zj2;
    }

    public String getPz2() {
        return pz2;
    }

    public void setPz2(String pz2) {
        this.pz2 = pz2;
    }

    public double getKz2() {
        return kz2;
    }

    public void setKz2(double kz2) {
        this.kz2 = kz2;
    }

    public String getSj2() {
        return sj2;
    }

    public void setSj2(String sj2) {
        this.sj2 = sj2;
    }

    public String getZj3() {
        return zj3;
    }

    public void setZj3(String zj3) {
        this.zj3 = zj3;
    }

    public String getPz3() {
        return pz3;
    }

    public void setPz3(String pz3) {
        this.pz3 = pz3;
    }

    public String getKz3() {
        return kz3;
    }

    public void setKz3(String kz3) {
        this.kz3 = kz3;
    }

    public String getSj3() {
        return sj3;
    }

    public void setSj3(String sj3) {
        this.sj3 = sj3;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public double getBl1() {
        return bl1;
    }

    public void setBl1(double bl1) {
        this.bl1 = bl1;
    }

    public String getPz1_2() {
        return pz1_2;
    }

    public void setPz1_2(String pz1_2) {
        this.pz1_2 = pz1_2;
    }

    public String getKz1_2() {
        return kz1_2;
    }

    public void setKz1_2(String kz1_2) {
        this.kz1_2 = kz1_2;
    }

    public double getBl2() {
        return bl2;
    }

    public void setBl2(double bl2) {
        this.bl2 = bl2;
    }

    public String getPz2_2() {
        return pz2_2;
    }

    public void setPz2_2(String pz2_2) {
        this.pz2_2 = pz2_2;
    }

    public String getKz2_2() {
        return kz2_2;
    }

    public void setKz2_2(String kz2_2) {
        this.kz2_2 = kz2_2;
    }

    public String getBl3() {
        return bl3;
    }

    public void setBl3(String bl3) {
        this.bl3 = bl3;
    }

    public String getPz3_2() {
        return pz3_2;
    }

    public void setPz3_2(String pz3_2) {
        this.pz3_2 = pz3_2;
    }

    public String getKz3_2() {
        return kz3_2;
    }

    public void setKz3_2(String kz3_2) {
        this.kz3_2 = kz3_2;
    }

    public String getLlydh() {
        return llydh;
    }

    public void setLlydh(String llydh) {
        this.llydh = llydh;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getPz() {
        return pz;
    }

    public void setPz(String pz) {
        this.pz = pz;
    }

    public String getKz() {
        return kz;
    }

    public void setKz(String kz) {
        this.kz = kz;
    }

    public String getBl() {
        return bl;
    }

    public void setBl(String bl) {
        this.bl = bl;
    }

    public String getPz_1() {
        return pz_1;
    }

    public void setPz_1(String pz_1) {
        this.pz_1 = pz_1;
    }

    public String getBl_1() {
        return bl_1;
    }

    public void setBl_1(String bl_1) {
        this.bl_1 = bl_1;
    }
}
