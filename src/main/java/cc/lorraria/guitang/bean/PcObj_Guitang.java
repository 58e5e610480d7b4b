/*
 * A Serializable record of ten String fields with Gson builders for a single object or a list.
 * Each builder takes either the full JSON text or the name of a key whose value holds the JSON.
 * The keyed builders parse the outer text with org.json, fetch the value with getString and parse
 * that with Gson, and they catch only JSONException.
 */
package cc.lorraria.guitang.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PcObj_Guitang implements Serializable {
    private String dm;
    private String dmc;
    private String rn;
    private String zzm;
    private String zzmc;
    private String zzh;
    private String cph;
    private String sjmc;
    private String pcrs;
    private String pcr;

    /**
     * Null or empty input gives null. Unknown JSON keys are ignored, and missing ones leave their
     * fields null.
     */
    public static PcObj_Guitang objectFromData(String str) {
        return new Gson().fromJson(str, PcObj_Guitang.class);
    }

    /**
     * A caught JSONException is printed and turned into null, so callers must check for null
     * before reading fields.
     */
    public static PcObj_Guitang objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), PcObj_Guitang.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<PcObj_Guitang> arrayPcObjFromData(String str) {
        // The anonymous TypeToken subclass records ArrayList<PcObj_Guitang>, which Gson needs in
        // order to build typed elements rather than maps.
        Type listType = new TypeToken<ArrayList<PcObj_Guitang>>(){}.getType();
        return new Gson().fromJson(str, listType);
    }

    /**
     * Unlike the keyed object builder, a JSONException here yields an empty ArrayList, so on that
     * path callers can iterate the result without a null check.
     */
    public static List<PcObj_Guitang> arrayPcObjFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<PcObj_Guitang>>(){}.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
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

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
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

    public String getZzh() {
        return zzh;
    }

    public void setZzh(String zzh) {
        this.zzh = zzh;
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

    public String getPcrs() {
        return pcrs;
    }

    public void setPcrs(String pcrs) {
        this.pcrs = pcrs;
    }

    public String getPcr() {
        return pcr;
    }

    public void setPcr(String pcr) {
        this.pcr = pcr;
    }
}
