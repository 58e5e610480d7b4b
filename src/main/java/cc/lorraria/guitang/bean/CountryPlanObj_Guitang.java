/*
 * Record of nine string fields built from JSON with Gson, using the same four factories as the
 * other beans here: a bare object, a bare array, and keyed forms that first parse an outer object
 * with org.json and pass the text of one member to Gson. Unlike most beans in this package, it
 * does not implement Serializable.
 */
package cc.lorraria.guitang.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryPlanObj_Guitang {

    /**
     * All values are kept as strings; fields whose keys are absent from the JSON stay null.
     */
    private String id;
    private String mc;
    private String jhzds;
    private String ywcds;
    private String ypc;
    private String ybj;
    private String wwc;
    private String jzzs;
    private String zfds;

    public static CountryPlanObj_Guitang objectFromData(String str) {

        return new Gson().fromJson(str, CountryPlanObj_Guitang.class);
    }

    /**
     * Returns null after printing the JSONException when the outer text is not a JSON object or
     * the key is missing.
     */
    public static CountryPlanObj_Guitang objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), CountryPlanObj_Guitang.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<CountryPlanObj_Guitang> arrayCountryPlanObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<CountryPlanObj_Guitang>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * For input {"list":[{"id":"1"}]} with key list, the member text goes to Gson and yields one
     * element with id 1; a missing key gives an empty list instead of null.
     */
    public static List<CountryPlanObj_Guitang> arrayCountryPlanObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<CountryPlanObj_Guitang>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getJhzds() {
        return jhzds;
    }

    public void setJhzds(String jhzds) {
        this.jhzds = jhzds;
    }

    public String getYwcds() {
        return ywcds;
    }

    public void setYwcds(String ywcds) {
        this.ywcds = ywcds;
    }

    public String getYpc() {
        return ypc;
    }

    public void setYpc(String ypc) {
        this.ypc = ypc;
    }

    public String getYbj() {
        return ybj;
    }

    public void setYbj(String ybj) {
        this.ybj = ybj;
    }

    public String getWwc() {
        return wwc;
    }

    public void setWwc(String wwc) {
        this.wwc = wwc;
    }

    public String getJzzs() {
        return jzzs;
    }

    public void setJzzs(String jzzs) {
        this.jzzs = jzzs;
    }

    public String getZfds() {
        return zfds;
    }

    public void setZfds(String zfds) {
        this.zfds = zfds;
    }
}
