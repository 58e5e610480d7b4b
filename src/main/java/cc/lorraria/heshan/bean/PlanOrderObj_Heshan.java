/*
 * Holds string fields with accessors plus static helpers that parse JSON into
 * com.lorraria.sugarcane.bean.PlanOrderObj rather than into this class. Each helper creates a
 * fresh Gson. The keyed helpers first open an outer object with org.json and read the value under
 * key with getString. On JSONException they print the trace and return null for one object or an
 * empty list for an array.
 */
package cc.lorraria.heshan.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorraria.sugarcane.bean.PlanOrderObj;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanOrderObj_Heshan implements Serializable {

    /**
     * Every field starts as an empty string, so a fresh instance returns "" from each getter; a
     * setter can still store null.
     */
    private String zzh = "";
    private String qh = "";
    private String zzm = "";
    private String zzmc = "";
    private String lly = "";
    private String llydh = "";
    private String zdm = "";
    private String zdmc = "";
    private String jhq = "";
    private String xh = "";
    private String rn = "";
    private String llym = "";
    public String getLlym() {
        return llym;
    }

    public void setLlym(String llym) {
        this.llym = llym;
    }

    /**
     * Gson returns null for null or empty input and throws on malformed text, which is not caught
     * here.
     */
    public static PlanOrderObj objectFromData(String str) {
        return new Gson().fromJson(str, PlanOrderObj.class);
    }

    /**
     * Returns null after printing the trace when the outer text is not a JSON object or has no
     * value under key.
     */
    public static PlanOrderObj objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), PlanOrderObj.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<PlanOrderObj> arrayPlanOrderObjFromData(String str) {
        // The anonymous TypeToken subclass keeps ArrayList<PlanOrderObj> at runtime; for "[{},{}]"
        // the result holds two PlanOrderObj entries.
        Type listType = new TypeToken<ArrayList<PlanOrderObj>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }

    /**
     * Keyed list parse: on JSONException it falls back to a new empty ArrayList, so callers can
     * iterate the result on that path without a null check.
     */
    public static List<PlanOrderObj> arrayPlanOrderObjFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<PlanOrderObj>>() {
            }.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<PlanOrderObj>();
    }

    public String getZzh() {
        return zzh;
    }

    public void setZzh(String zzh) {
        this.zzh = zzh;
    }

    public String getQh() {
        return qh;
    }

    public void setQh(String qh) {
        this.qh = qh;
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

    public String getLly() {
        return lly;
    }

    public void setLly(String lly) {
        this.lly = lly;
    }

    public String getLlydh() {
        return llydh;
    }

    public void setLlydh(String llydh) {
        this.llydh = llydh;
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

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

}
