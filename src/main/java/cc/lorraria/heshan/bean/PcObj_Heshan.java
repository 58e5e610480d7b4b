/*
 * Holds string fields with accessors plus static helpers that parse JSON into
 * com.lorraria.sugarcane.bean.PcObj objects rather than this class. Each helper creates its own
 * Gson. The keyed variants parse an outer object with org.json, take the value under key and hand
 * it to Gson. On JSONException they print the trace and return null for one object or an empty
 * list for an array.
 */
package cc.lorraria.heshan.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorraria.sugarcane.bean.PcObj;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PcObj_Heshan implements Serializable {

    private String sjmc;
    private String cph;
    private String rn;
    private String zzm;
    private String zzmc;
    private String zzh;
    /**
     * pcrs and pcr, like every field here, start null and are only changed through their setters.
     */
    private String pcrs;
    private String pcr;

    /**
     * Parses the whole string into PcObj; malformed text throws from Gson and is not caught here.
     */
    public static PcObj objectFromData(String str) {

        return new Gson().fromJson(str, PcObj.class);
    }

    /**
     * A missing key or malformed outer JSON is caught as JSONException and yields null, so callers
     * must check for null before use.
     */
    public static PcObj objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), PcObj.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<PcObj> arrayPcObjFromData(String str) {

        // The TypeToken subclass keeps the ArrayList<PcObj> element type at runtime so each array
        // entry becomes a PcObj instead of a generic map.
        Type listType = new TypeToken<ArrayList<PcObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * On JSONException the result is a new empty ArrayList, so this path never returns null,
     * though Gson itself can still return null for an empty value.
     */
    public static List<PcObj> arrayPcObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<PcObj>>() {
            }
                    .getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<PcObj>();
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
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

    public String getZzh() {
        return zzh;
    }

    public void setZzh(String zzh) {
        this.zzh = zzh;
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

    public String getPcrs() {
        return pcrs;
    }

    public void setPcrs(String pcrs) {
        this.pcrs = pcrs;
    }

    public String getPcr() {
        return pcr;
    }

    public void setPcr(String pcr) {
        this.pcr = pcr;
    }
}
