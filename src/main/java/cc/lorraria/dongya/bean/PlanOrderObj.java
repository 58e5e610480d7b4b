/*
 * Holds eleven String fields that each start as an empty string, and builds instances from JSON
 * with Gson via four static parsers. The parsers return one object or a list, read from the whole
 * string or from the string value under a named key. The keyed parsers go through org.json first
 * and, on JSONException, print the trace and return null or an empty list. Because the class keeps
 * its implicit no-argument constructor, Gson runs the field initializers, so keys absent from the
 * JSON leave "" rather than null. The class is Serializable and holds only Strings.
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

public class PlanOrderObj implements Serializable {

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
     * An explicit JSON null, or a setter given null, still replaces the "" default with null, so
     * getters can return null even on parsed objects.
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
     * For input {"qh":"1"}, the result has qh "1" and every other field "", since Gson fills an
     * already initialized instance. Null or empty input returns null itself.
     */
    public static PlanOrderObj objectFromData(String str) {

        return new Gson().fromJson(str, PlanOrderObj.class);
    }

    /**
     * A missing key, or str that is not a JSON object, throws JSONException, which is printed. The
     * result is then null, not an instance with "" fields.
     */
    public static PlanOrderObj objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), PlanOrderObj.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The anonymous TypeToken keeps the element type, so each list entry is a PlanOrderObj with
     * the same "" defaults for absent keys.
     */
    public static List<PlanOrderObj> arrayPlanOrderObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<PlanOrderObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Falls back to a new empty ArrayList on JSONException, so that failure path needs no null
     * check. Gson errors in the inner text are not JSONExceptions and reach the caller.
     */
    public static List<PlanOrderObj> arrayPlanOrderObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<PlanOrderObj>>() {
            }.getType();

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
