/*
 * Serializable record of nineteen string fields that Gson fills from JSON, either as a bare object
 * or array, or from a named member of an outer object parsed first with org.json. Several fields
 * default to empty strings, so they read as non-null when the JSON leaves them out, and the rest
 * default to null. A JSONException in a keyed factory gives null for the single form and an empty
 * list for the list form.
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

public class GbObj_Guitang implements Serializable {

    private String zzh;
    /**
     * The three pzmc fields start empty rather than null, so their getters return non-null when
     * the JSON omits those keys; an explicit JSON null still overwrites them with null.
     */
    private String pzmc1 = "";
    private String pzmc2 = "";
    private String pzmc3 = "";
    private String kz;
    private String zzmc;
    private String zz;
    private String jz;
    private String pz;
    private String pz1;
    /**
     * pz2, pz2b, pz3 and pz3b get the same empty default, while pz and pz1 stay null when absent.
     */
    private String pz2 = "";
    private String pz2b = "";
    private String pz3 = "";
    private String pz3b = "";
    private String kk;
    private String sf;
    private String cph;
    private String sjmc;
    private String rn;

    /**
     * Malformed str throws Gson's unchecked JsonSyntaxException; only the keyed forms catch
     * anything, and they catch only JSONException.
     */
    public static GbObj_Guitang objectFromData(String str) {

        return new Gson().fromJson(str, GbObj_Guitang.class);
    }

    /**
     * For {"row":{"zzh":"5"}} with key row, org.json returns the member as text and Gson builds an
     * object with zzh 5, the empty-string defaults kept, and null elsewhere. A missing key prints
     * the JSONException and returns null.
     */
    public static GbObj_Guitang objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), GbObj_Guitang.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<GbObj_Guitang> arrayGbObjFromData(String str) {

        // The TypeToken keeps the element type at runtime, so every array entry becomes a
        // GbObj_Guitang rather than a map.
        Type listType = new TypeToken<ArrayList<GbObj_Guitang>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A missing key or malformed outer text gives an empty list rather than null; an empty JSON
     * array under the key also gives an empty list.
     */
    public static List<GbObj_Guitang> arrayGbObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<GbObj_Guitang>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();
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
}
