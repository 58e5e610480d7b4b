/*
 * Serializable record of many string fields, built from JSON with Gson. Four static factories
 * cover a bare object, a bare array, and an object or array held under a given key of an outer
 * JSON object. The keyed forms first parse the outer text with org.json and then pass that
 * member's text to Gson. On a JSONException the keyed single form returns null and the keyed list
 * form returns an empty list, so callers need a null check on one path but not the other. Gson
 * fills fields by name, so any key missing from the JSON leaves its field null.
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

public class BjObj_Guitang implements Serializable {

    /**
     * Every field is a String, so Gson stores JSON numbers and booleans as their text and callers
     * parse them where needed.
     */
    private String dm;
    private String dmc;
    private String zzh;
    private String zzm;
    private String zzmc;
    private String zdm;
    private String zdmc;
    private String zt;
    private String pz;
    private String hkpz;
    private String cx;
    private String bx;
    private String cyr;
    private String yy;
    private String bjrs;
    private String ztpc;
    private String tyy;
    private String tyrq;
    private String tyr;
    private String ytky;
    private String ztsc;
    private String bjr;
    private String xccs;
    private String zyh;
    private String lly;
    private String bjdw;
    private String bzxh;
    private String llydh;
    private String dxzt;
    private String send;
    private String gzkh;
    private String zzmbjdh;
    private String dxzzmzt;
    private String state;
    private String rn;

    /**
     * Parses str as one bare JSON object; malformed text makes Gson throw an unchecked
     * JsonSyntaxException, which is not caught here.
     */
    public static BjObj_Guitang objectFromData(String str) {

        return new Gson().fromJson(str, BjObj_Guitang.class);
    }

    /**
     * Example: for str {"row":{"dm":"1"}} and key row, org.json gives the member back as the text
     * {"dm":"1"}, which Gson maps to an object with dm set to 1 and every other field null. On
     * Android, getString also turns a nested object into its JSON text. A missing key or malformed
     * outer text throws JSONException, which is printed and becomes a null result.
     */
    public static BjObj_Guitang objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), BjObj_Guitang.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a bare JSON array; the TypeToken keeps the element type so each entry becomes a
     * BjObj_Guitang rather than a map.
     */
    public static List<BjObj_Guitang> arrayBjObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<BjObj_Guitang>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same outer parsing as the keyed single form, but a JSONException yields a new empty
     * ArrayList instead of null, so callers can iterate without a null check on that path. A Gson
     * error in the member text is not a JSONException and escapes this method.
     */
    public static List<BjObj_Guitang> arrayBjObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<BjObj_Guitang>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getDmc() {
        return dmc;
    }

    public void setDmc(String dmc) {
        this.dmc = dmc;
    }

    public String getZzh() {
        return zzh;
    }

    public void setZzh(String zzh) {
        this.zzh = zzh;
    }

    public String getZzm() {
        return zzm;
    }

    public void setZzm(String zzm) {
        this.zzm = zzm;
    }

    /**
     * zzmc has a getter but no setter, so only Gson fills it.
     */
    public String getZzmc() {
        return zzmc;
    }

    public String getZdm() {
        return zdm;
    }

    /**
     * zdmc likewise has no setter and is filled only by Gson.
     */
    public String getZdmc() {
        return zdmc;
    }

    public void setZdm(String zdm) {
        this.zdm = zdm;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getPz() {
        return pz;
    }

    public void setPz(String pz) {
        this.pz = pz;
    }

    public String getHkpz() {
        return hkpz;
    }

    public void setHkpz(String hkpz) {
        this.hkpz = hkpz;
    }

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public String getBx() {
        return bx;
    }

    public void setBx(String bx) {
        this.bx = bx;
    }

    public String getCyr() {
        return cyr;
    }

    public void setCyr(String cyr) {
        this.cyr = cyr;
    }

    public String getYy() {
        return yy;
    }

    public void setYy(String yy) {
        this.yy = yy;
    }

    public String getBjrs() {
        return bjrs;
    }

    public void setBjrs(String bjrs) {
        this.bjrs = bjrs;
    }

    public String getZtpc() {
        return ztpc;
    }

    public void setZtpc(String ztpc) {
        this.ztpc = ztpc;
    }

    public String getTyy() {
        return tyy;
    }

    public void setTyy(String tyy) {
        this.tyy = tyy;
    }

    public String getTyrq() {
        return tyrq;
    }

    public void setTyrq(String tyrq) {
        this.tyrq = tyrq;
    }

    public String getTyr() {
        return tyr;
    }

    public void setTyr(String tyr) {
        this.tyr = tyr;
    }

    public String getYtky() {
        return ytky;
    }

    public void setYtky(String ytky) {
        this.ytky = ytky;
    }

    public String getZtsc() {
        return ztsc;
    }

    public void setZtsc(String ztsc) {
        this.ztsc = ztsc;
    }

    public String getBjr() {
        return bjr;
    }

    public void setBjr(String bjr) {
        this.bjr = bjr;
    }

    public String getXccs() {
        return xccs;
    }

    public void setXccs(String xccs) {
        this.xccs = xccs;
    }

    public String getZyh() {
        return zyh;
    }

    public void setZyh(String zyh) {
        this.zyh = zyh;
    }

    public String getLly() {
        return lly;
    }

    public void setLly(String lly) {
        this.lly = lly;
    }

    public String getBjdw() {
        return bjdw;
    }

    public void setBjdw(String bjdw) {
        this.bjdw = bjdw;
    }

    public String getBzxh() {
        return bzxh;
    }

    public void setBzxh(String bzxh) {
        this.bzxh = bzxh;
    }

    public String getLlydh() {
        return llydh;
    }

    public void setLlydh(String llydh) {
        this.llydh = llydh;
    }

    public String getDxzt() {
        return dxzt;
    }

    public void setDxzt(String dxzt) {
        this.dxzt = dxzt;
    }

    public String getSend() {
        return send;
    }

    public void setSend(String send) {
        this.send = send;
    }

    public String getGzkh() {
        return gzkh;
    }

    public void setGzkh(String gzkh) {
        this.gzkh = gzkh;
    }

    public String getZzmbjdh() {
        return zzmbjdh;
    }

    public void setZzmbjdh(String zzmbjdh) {
        this.zzmbjdh = zzmbjdh;
    }

    public String getDxzzmzt() {
        return dxzzmzt;
    }

    public void setDxzzmzt(String dxzzmzt) {
        this.dxzzmzt = dxzzmzt;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
