/*
 * Holds seventeen String fields that Gson fills from JSON, with four static parsers. Each returns
 * one object or a list, read from the whole string or from the string value under a named key of a
 * JSON object. The keyed parsers parse the outer text with org.json and give the extracted text to
 * Gson. A JSONException is printed and becomes null for one object or an empty list for many. The
 * unkeyed parsers hand str to Gson directly. A fresh Gson is made per call, and all fields are
 * Strings, so the class serializes through Serializable without further handling.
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

public class YfObj implements Serializable {


    /**
     * zdmc
     * sjmc
     * zzh
     * zzmc
     * cph
     * mz
     * pp
     * dmc
     * jz
     * zz
     * yy
     * yf
     * mzs
     * pzs
     * yj
     * rn
     * zcf
     */

    private String zdmc;
    /**
     * All fields default to null, so any key missing from the parsed JSON leaves its getter
     * returning null.
     */
    private String sjmc;
    private String zzh;
    private String zzmc;
    private String cph;
    private String mz;
    private String pp;
    private String dmc;
    private String jz;
    private String zz;
    private String yy;
    private String yf;
    private String mzs;
    private String pzs;
    private String yj;
    private String rn;
    private String zcf;

    /**
     * Gson maps keys to these field names exactly, so {"cph":"x"} sets only cph and leaves the
     * rest null. Unknown keys are skipped, and null or empty str returns null.
     */
    public static YfObj objectFromData(String str) {

        return new Gson().fromJson(str, YfObj.class);
    }

    /**
     * Expects str to be a JSON object holding JSON text under key. A missing key or malformed
     * outer text throws JSONException, which is printed and yields null.
     */
    public static YfObj objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), YfObj.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps ArrayList<YfObj> at runtime despite erasure, so Gson
     * builds YfObj elements. Input "[]" gives an empty list, and null or empty input gives null.
     */
    public static List<YfObj> arraYfObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<YfObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * On JSONException this returns a new empty ArrayList, not null. If the value under key is an
     * empty string, Gson still returns null. Gson's JsonSyntaxException for malformed inner text
     * is not a JSONException and passes to the caller.
     */
    public static List<YfObj> arrayYfObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<YfObj>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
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

    public String getZzh() {
        return zzh;
    }

    public void setZzh(String zzh) {
        this.zzh = zzh;
    }

    public String getZdmc() {
        return zdmc;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }

    public String getMz() {
        return mz;
    }

    public void setMz(String mz) {
        this.mz = mz;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getJz() {
        return jz;
    }

    public void setJz(String jz) {
        this.jz = jz;
    }

    public String getZz() {
        return zz;
    }

    public void setZz(String zz) {
        this.zz = zz;
    }

    public String getYy() {
        return yy;
    }

    public void setYy(String yy) {
        this.yy = yy;
    }

    public String getYf() {
        return yf;
    }

    public void setYf(String yf) {
        this.yf = yf;
    }

    public String getMzs() {
        return mzs;
    }

    public void setMzs(String mzs) {
        this.mzs = mzs;
    }

    public String getPzs() {
        return pzs;
    }

    public void setPzs(String pzs) {
        this.pzs = pzs;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getYj() {
        return yj;
    }

    public void setYj(String yj) {
        this.yj = yj;
    }

    public String getZcf() {
        return zcf;
    }

    public void setZcf(String zcf) {
        this.zcf = zcf;
    }

    public String getZzmc() {
        return zzmc;
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }

    public String getDmc() {
        return dmc;
    }

    public void setDmc(String dmc) {
        this.dmc = dmc;
    }
}
