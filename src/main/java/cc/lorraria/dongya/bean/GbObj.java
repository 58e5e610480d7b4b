/*
 * Holds fourteen String fields and the same four static Gson helpers as DkObj. It parses a JSON
 * object or array directly, or parses the string found under a key of an outer org.json object. No
 * field has a default, so anything absent from the input stays null.
 */
package cc.lorraria.dongya.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GbObj implements Serializable {
    private String zzh;

    private String zzmc;

    private String dm;

    private String dmc;

    private String zz;

    private String kz;

    private String jz;

    private String pz;

    private String pzmc1;

    private String kk;

    private String sf;

    private String cph;

    private String sjmc;

    private String rn;

    /**
     * Direct Gson mapping of one JSON object. Field names must match keys exactly (pzmc1
     * included), and unknown keys are ignored.
     */
    public static GbObj objectFromData(String str) {
        Gson gson = new Gson();
        GbObj obj = gson.fromJson(str, GbObj.class);
        return obj;
    }

    /**
     * JSONObject parses the outer text and getString(key) extracts the nested JSON for Gson.
     * Invalid outer text or a missing key is caught, printed, and turned into a null return.
     * Gson's own exceptions still propagate.
     */
    public static GbObj objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            Gson gson = new Gson();
            GbObj obj = gson.fromJson(jsonObject.getString(key), GbObj.class);
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The TypeToken carries ArrayList<GbObj> into Gson so the elements are built as GbObj. The
     * cast is unchecked and depends on the input being a JSON array.
     */
    public static List<GbObj> arrayGbObjFromData(String data) {
        Type listType = new TypeToken<ArrayList<GbObj>>() {
        }.getType();
        Gson gson = new Gson();
        List<GbObj> objList = (List<GbObj>) gson.fromJson(data, listType);
        return objList;
    }

    /**
     * Follows the same steps as the keyed single-object parser, but on JSONException it returns a
     * new empty ArrayList instead of null. Callers can iterate the result without a null check in
     * that case.
     */
    public static List<GbObj> arrayGbObjFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<GbObj>>() {
            }.getType();
            Gson gson = new Gson();
            List<GbObj> objList = (List<GbObj>) gson.fromJson(jsonObject.getString(key), listType);
            return objList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public String getZzh() {
        return zzh;
    }

    public void setZzh(String zzh) {
        this.zzh = zzh;
    }

    public String getZzmc() {
        return zzmc;
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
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

    public String getZz() {
        return zz;
    }

    public void setZz(String zz) {
        this.zz = zz;
    }

    public String getKz() {
        return kz;
    }

    public void setKz(String kz) {
        this.kz = kz;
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

    public String getPzmc1() {
        return pzmc1;
    }

    public void setPzmc1(String pzmc1) {
        this.pzmc1 = pzmc1;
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
