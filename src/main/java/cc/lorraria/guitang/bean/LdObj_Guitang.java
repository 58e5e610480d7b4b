/*
 * A Serializable record of thirteen String fields with Gson-based builders for one instance or a
 * list. Each builder works either from the whole text or from the value under a key of an outer
 * JSON object. Fields map to JSON keys by their exact names, case included. Each call creates its
 * own Gson, so no parser state is shared between calls.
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

public class LdObj_Guitang implements Serializable {
    private String xm;
    private String xmc;
    private String cm;
    private String cmc;
    private String gcs;
    /**
     * The capitals matter: Gson matches keys by field name, so these fields read only the keys
     * "Rds", "Rcs", "Rjz" and "Rzjz" and ignore lowercase keys such as "rds". The fields ds and jz
     * below are separate.
     */
    private String Rds;
    private String Rcs;
    private String Rjz;
    private String Rzjz;
    private String ds;
    private String jz;
    private String zjz;
    private String rn;

    public static LdObj_Guitang objectFromData(String str) {

        return new Gson().fromJson(str, LdObj_Guitang.class);
    }

    public static LdObj_Guitang objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), LdObj_Guitang.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Named arraLdObjFromData, so it is not an overload of the keyed arrayLdObjFromData, and
     * callers must use each name as written.
     */
    public static List<LdObj_Guitang> arraLdObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<LdObj_Guitang>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A JSONException from bad outer text or a missing key is printed and replaced by an empty
     * list. A Gson error on the inner text is not caught.
     */
    public static List<LdObj_Guitang> arrayLdObjFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<LdObj_Guitang>>(){}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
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

    /**
     * The parameter is lowercase while the field is capitalized, so the assignment needs no this
     * qualifier.
     */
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
