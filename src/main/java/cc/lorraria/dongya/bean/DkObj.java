/*
 * Carries ten String fields and four static Gson helpers. Two of them parse a JSON object or array
 * directly. The other two first open an outer object with org.json, take the string stored under a
 * given key, and hand that to Gson. The keyed forms swallow JSONException; on failure the
 * single-object one returns null and the list one returns an empty list.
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

public class DkObj implements Serializable {
    private String zzmc;

    private String dksl;

    private String fssl;

    private String klx;

    private String lly;

    private String llydh;

    private String zdmc;

    private String zzm;

    private String sqdk;

    private String rn;

    /**
     * Direct Gson mapping. JSON keys must equal the field names exactly, missing keys leave fields
     * null, and Gson's parse exceptions pass to the caller.
     */
    public static DkObj objectFromData(String str) {
        Gson gson = new Gson();
        DkObj obj = gson.fromJson(str, DkObj.class);
        return obj;
    }

    /**
     * Two parsers run in sequence. JSONObject reads str, then getString(key) yields the nested
     * text that Gson maps. An invalid outer document or an absent key throws JSONException, which
     * is printed and turned into a null return. A Gson syntax error in the nested text is not
     * caught.
     */
    public static DkObj objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            Gson gson = new Gson();
            DkObj obj = gson.fromJson(jsonObject.getString(key), DkObj.class);
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * TypeToken keeps the element type, so each array entry becomes a DkObj rather than a generic
     * map.
     */
    public static List<DkObj> arrayDkObjFromData(String data) {
        Type listType = new TypeToken<ArrayList<DkObj>>() {
        }.getType();
        Gson gson = new Gson();
        List<DkObj> objList = (List<DkObj>) gson.fromJson(data, listType);
        return objList;
    }

    /**
     * Same two-step path as the keyed single-object form. The catch falls through to a fresh empty
     * ArrayList, so a missing key gives an empty list rather than null. A null from Gson, for
     * example when the nested string is empty, is still returned as is.
     */
    public static List<DkObj> arrayDkObjFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<DkObj>>() {
            }.getType();
            Gson gson = new Gson();
            List<DkObj> objList = (List<DkObj>) gson.fromJson(jsonObject.getString(key), listType);
            return objList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public String getZzmc() {
        return zzmc;
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }

    public String getDksl() {
        return dksl;
    }

    public void setDksl(String dksl) {
        this.dksl = dksl;
    }

    public String getFssl() {
        return fssl;
    }

    public void setFssl(String fssl) {
        this.fssl = fssl;
    }

    public String getKlx() {
        return klx;
    }

    public void setKlx(String klx) {
        this.klx = klx;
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

    public String getZdmc() {
        return zdmc;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }

    public String getZzm() {
        return zzm;
    }

    public void setZzm(String zzm) {
        this.zzm = zzm;
    }

    public String getSqdk() {
        return sqdk;
    }

    public void setSqdk(String sqdk) {
        this.sqdk = sqdk;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

}
