/*
 * Holds eight String fields and parses them from JSON with Gson through four static methods. They
 * return one object or a list, read from the whole string or from the string value under a named
 * key. The keyed methods parse the outer object with org.json first, print any JSONException, and
 * fall back to null for one object or an empty list for many. Each call creates its own Gson. The
 * class implements Serializable and holds only String fields.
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

public class PcObj implements Serializable {


    /**
     * zzmc
     * zzm
     * zzh
     * cph
     * sjmc
     * pcrs
     * pcr
     * rn
     */

    private String zzmc;
    private String zzm;
    private String zzh;
    private String cph;
    private String sjmc;
    private String pcrs;
    private String pcr;
    private String rn;

    /**
     * Null or empty str yields null. JSON keys are matched to field names exactly, keys with no
     * matching field are skipped, and a malformed string raises Gson's JsonSyntaxException to the
     * caller.
     */
    public static PcObj objectFromData(String str) {

        return new Gson().fromJson(str, PcObj.class);
    }

    /**
     * A missing key, or text that is not a JSON object, throws JSONException inside the method,
     * which is printed and turns into a null result.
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

    /**
     * The TypeToken subclass carries ArrayList<PcObj> to Gson at runtime, which erasure would
     * otherwise lose. Input "[]" yields an empty list.
     */
    public static List<PcObj> arrayPcObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<PcObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * On JSONException this returns a fresh empty ArrayList rather than null. A value under key
     * that is an empty string still comes back from Gson as null.
     */
    public static List<PcObj> arrayPcObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<PcObj>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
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
