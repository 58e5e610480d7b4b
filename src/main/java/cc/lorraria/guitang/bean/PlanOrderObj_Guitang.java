/*
 * A Serializable record of eleven String fields, each starting as an empty string, with Gson
 * builders for one object or a list. Each builder reads either the whole JSON text or the value
 * under a key. The keyed builders parse the outer object with org.json and pass the getString
 * value to Gson. They catch JSONException, giving null for an object and an empty list for a list.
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

public class PlanOrderObj_Guitang implements Serializable {


    /**
     * zzh :
     * qh :
     * zzm :
     * zzmc :
     * lly :
     * llydh :
     * zdm :
     * zdmc :
     * jhq :
     * xh :
     * rn :
     */

    private String zzh = "";
    /**
     * These fields start as "". Gson creates the object through the implicit no-argument
     * constructor, so the initializers run and a key absent from the JSON leaves "" instead of
     * null. An explicit JSON null still sets null.
     */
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

    /**
     * Returns null for null or empty input, so the empty-string defaults apply only once an object
     * has been created.
     */
    public static PlanOrderObj_Guitang objectFromData(String str) {
        return new Gson().fromJson(str, PlanOrderObj_Guitang.class);
    }

    public static PlanOrderObj_Guitang objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), PlanOrderObj_Guitang.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<PlanOrderObj_Guitang> arrayPlanOrderObjFromData(String str) {
        Type listType = new TypeToken<ArrayList<PlanOrderObj_Guitang>>(){}.getType();
        return new Gson().fromJson(str, listType);
    }

    /**
     * Example: for str {"data":"[]"} and key "data", getString yields "[]" and Gson returns an
     * empty list. With key "rows", getString throws and the catch also returns an empty list, so
     * the two cases look alike to the caller.
     */
    public static List<PlanOrderObj_Guitang> arrayPlanOrderObjFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            // Each call builds its own TypeToken and Gson, so no state is shared between calls.
            Type listType = new TypeToken<ArrayList<PlanOrderObj_Guitang>>(){}.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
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
