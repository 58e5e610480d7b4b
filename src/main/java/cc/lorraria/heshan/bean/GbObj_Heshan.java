/*
 * Holds a set of string fields with accessors and offers static helpers that turn JSON text into
 * GbObj instances from com.lorraria.sugarcane.bean. The helpers return either one object or a
 * list, parsed from the whole text or from the value stored under one key of an outer JSON object.
 * They never build GbObj_Heshan, so the fields here are filled only through the setters or by
 * other code. The keyed helpers catch org.json errors and fall back to null or an empty list. Gson
 * parse errors are not caught and reach the caller.
 */
package cc.lorraria.heshan.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorraria.sugarcane.bean.GbObj;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GbObj_Heshan implements Serializable {

    private String cph;
    private String sjmc;
    private String kk;
    private String jz;
    private String zz;
    private String pz1;
    /**
     * pzmc1 and the pz2/pz3 groups start as empty strings, so their getters return "" rather than
     * null until set; pz1 and the other fields start null.
     */
    private String pzmc1 = "";
    private String pz2 = "";
    private String pz2b = "";
    private String pzmc2 = "";
    private String pz3 = "";
    private String pz3b = "";
    private String pzmc3 = "";
    private String zzh;
    private String kz;
    private String pz;

    /**
     * Parses the whole string with a fresh Gson; malformed text makes Gson throw a
     * JsonSyntaxException that reaches the caller, and null or empty input gives null.
     */
    public static GbObj objectFromData(String str) {

        return new Gson().fromJson(str, GbObj.class);
    }

    /**
     * Parses in two stages: org.json reads the outer object and fetches the value under key with
     * getString, then Gson parses that value as GbObj. Malformed outer text or a missing key
     * raises JSONException, which is printed and turns into a null return.
     */
    public static GbObj objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), GbObj.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<GbObj> arrayGbObjFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type ArrayList<GbObj> at runtime;
        // with a raw list type Gson would fill the list with generic maps instead of GbObj.
        Type listType = new TypeToken<ArrayList<GbObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Uses the same two-stage parse as the keyed objectFromData, but on JSONException it returns a
     * new empty ArrayList instead of null. For example, text {"a":"[]"} with key "b" prints the
     * exception and returns an empty list.
     */
    public static List<GbObj> arrayGbObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<GbObj>>() {
            }
                    .getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<GbObj>();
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

    public String getPz() {
        return pz;
    }

    public void setPz(String pz) {
        this.pz = pz;
    }

    public String getZzmc() {
        return zzmc;
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }

    private String zzmc;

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

    private String sf;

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

    private String rn;

}
