/*
 * Holds thirteen String fields that Gson fills from JSON, and offers four static parsers. Each
 * parser returns either one object or a list, read from the whole string or from the string value
 * under a named key of a JSON object. The keyed parsers first parse the outer text with org.json
 * and then hand the extracted text to Gson. A JSONException is printed and becomes null for one
 * object or an empty list for many. The unkeyed parsers pass str straight to Gson, so a Gson parse
 * error is not caught in this class. Every call builds its own Gson, so no state is shared between
 * calls.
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

public class LdObj implements Serializable {


    /**
     * xm
     * xmc
     * cm
     * cmc
     * gcs
     * Rds
     * Rcs
     * Rjz
     * Rzjz
     * ds
     * jz
     * zjz
     * rn
     */

    private String xm;
    private String xmc;
    private String cm;
    private String cmc;
    private String gcs;
    /**
     * Gson matches JSON keys to field names exactly under its default naming, so this field and
     * the three after it are filled only from keys spelled with the capital R. For example, "Rds"
     * fills this field and "rds" fills nothing.
     */
    private String Rds;
    private String Rcs;
    private String Rjz;
    private String Rzjz;
    private String ds;
    private String jz;
    private String zjz;
    private String rn;

    /**
     * Null or empty str returns null rather than an instance. Keys with no matching field are
     * skipped, and fields whose keys are missing stay null.
     */
    public static LdObj objectFromData(String str) {

        return new Gson().fromJson(str, LdObj.class);
    }

    /**
     * Expects str to be a JSON object whose value under key, read as a string, is JSON text for
     * one object. A missing key, or outer text that is not a JSON object, throws JSONException,
     * which is printed and turns into a null result.
     */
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
     * The anonymous TypeToken subclass keeps ArrayList<LdObj> at runtime despite erasure, so Gson
     * builds LdObj elements instead of generic maps. Input "[]" gives an empty list, and null or
     * empty input gives null.
     */
    public static List<LdObj> arraLdObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<LdObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Uses the same lookup as the keyed single parser, but a JSONException yields a new empty
     * ArrayList instead of null. If the value under key is an empty string, Gson still returns
     * null.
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

    public void setRds(String Rds) {
        this.Rds = Rds;
    }

    public String getRcs() {
        return Rcs;
    }

    public void setRcs(String Rcs) {
        this.Rcs = Rcs;
    }

    public String getRjz() {
        return Rjz;
    }

    public void setRjz(String Rjz) {
        this.Rjz = Rjz;
    }

    public String getRzjz() {
        return Rzjz;
    }

    public void setRzjz(String Rzjz) {
        this.Rzjz = Rzjz;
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
