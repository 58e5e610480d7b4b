/*
 * Holds string fields with accessors plus static helpers that build
 * com.lorraria.sugarcane.bean.LdObj objects, not instances of this class, from JSON text. The
 * keyless helpers parse the whole text with Gson and let its exceptions through. The keyed helpers
 * first read an outer object with org.json and pick the value under key. On JSONException they
 * print it and return null or an empty list.
 */
package cc.lorraria.heshan.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorraria.sugarcane.bean.LdObj;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LdObj_Heshan implements Serializable {

    private String xm;
    private String xmc;
    private String cm;
    private String cmc;
    private String gcs;
    /**
     * Rds, Rcs, Rjz and Rzjz start with a capital letter, so Gson mapping this class by field name
     * would expect those exact keys. Their setters assign without this because the lower-case
     * parameters do not shadow them.
     */
    private String Rds;
    private String Rcs;
    private String Rjz;
    private String Rzjz;
    private String ds;
    private String jz;
    private String zjz;
    private String rn;

    public static LdObj objectFromData(String str) {

        return new Gson().fromJson(str, LdObj.class);
    }

    public static LdObj objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), LdObj.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The keyless list parse is named arraLdObjFromData while the keyed one is arrayLdObjFromData,
     * so callers must use the two different names.
     */
    public static List<LdObj> arraLdObjFromData(String str) {

        // The anonymous subclass preserves ArrayList<LdObj> so Gson builds LdObj elements; input
        // "[]" gives an empty list, while empty input gives null.
        Type listType = new TypeToken<ArrayList<LdObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A missing key or malformed outer text ends in a fresh empty ArrayList rather than null,
     * after the exception is printed.
     */
    public static List<LdObj> arrayLdObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<LdObj>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<LdObj>();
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

    public String getGcs() {
        return gcs;
    }

    public void setGcs(String gcs) {
        this.gcs = gcs;
    }

    public String getRds() {
        return Rds;
    }

    public void setRds(String rds) {
        Rds = rds;
    }

    public String getRcs() {
        return Rcs;
    }

    public void setRcs(String rcs) {
        Rcs = rcs;
    }

    public String getRjz() {
        return Rjz;
    }

    public void setRjz(String rjz) {
        Rjz = rjz;
    }

    public String getRzjz() {
        return Rzjz;
    }

    public void setRzjz(String rzjz) {
        Rzjz = rzjz;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public String getJz() {
        return jz;
    }

    public void setJz(String jz) {
        this.jz = jz;
    }

    public String getZjz() {
        return zjz;
    }

    public void setZjz(String zjz) {
        this.zjz = zjz;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
