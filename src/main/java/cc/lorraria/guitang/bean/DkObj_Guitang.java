/*
 * Serializable record of ten string fields that Gson fills from JSON, either bare or taken from a
 * named member of an outer object parsed with org.json. The keyed single form returns null on a
 * JSONException, while the keyed list form returns an empty list, so callers must check the two
 * differently.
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

public class DkObj_Guitang implements Serializable {

    /**
     * Gson matches JSON keys to these field names; the accessors below follow a different order,
     * which has no effect on parsing.
     */
    private String zzmc;
    private String dksl;
    private String fssl;
    private String sqdk;
    private String lly;
    private String llydh;
    private String zdmc;
    private String klx;
    private String zzm;
    private String rn;

    public static DkObj_Guitang objectFromData(String str) {

        return new Gson().fromJson(str, DkObj_Guitang.class);
    }

    /**
     * On Android, getString also returns a nested object as its JSON text, which Gson then parses;
     * a missing key throws JSONException and leads to null.
     */
    public static DkObj_Guitang objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), DkObj_Guitang.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<DkObj_Guitang> arrayDkObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<DkObj_Guitang>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A Gson parse error in the member text is an unchecked JsonSyntaxException, not a
     * JSONException, so it escapes this method instead of yielding the empty list.
     */
    public static List<DkObj_Guitang> arrayDkObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<DkObj_Guitang>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();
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
