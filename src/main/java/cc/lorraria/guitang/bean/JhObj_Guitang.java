/*
 * Holds ten String fields and builds instances from JSON with Gson, from the full text or from the
 * value stored under one key of an outer object. The keyed path parses with org.json first and
 * then hands the getString result to Gson. For that path the outer text must be a JSON object
 * containing that key.
 */
package cc.lorraria.guitang.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JhObj_Guitang {

    private String dm;
    private String dmc;
    private String lxdh;
    private String jhzds;
    private String ywcds;
    private String ypc;
    private String ybj;
    private String wwc;
    private String jzzs;
    private String rn;

    /**
     * Returns null when str is null or empty, because Gson does so, and malformed text throws
     * JsonSyntaxException.
     */
    public static JhObj_Guitang objectFromData(String str) {

        return new Gson().fromJson(str, JhObj_Guitang.class);
    }

    public static JhObj_Guitang objectFromData(String str, String key) {

        // The two failure routes differ. A JSONException from the outer parse or a missing key is
        // caught and yields null, while errors from Gson on the inner text propagate.
        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), JhObj_Guitang.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<JhObj_Guitang> arrayJhObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<JhObj_Guitang>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * On a JSONException this returns a fresh empty ArrayList, so a missing key looks the same to
     * the caller as an empty array. The keyed object variant returns null in the same case.
     */
    public static List<JhObj_Guitang> arrayJhObjFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<JhObj_Guitang>>(){}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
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

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getJhzds() {
        return jhzds;
    }

    public void setJhzds(String jhzds) {
        this.jhzds = jhzds;
    }

    public String getYwcds() {
        return ywcds;
    }

    public void setYwcds(String ywcds) {
        this.ywcds = ywcds;
    }

    public String getYpc() {
        return ypc;
    }

    public void setYpc(String ypc) {
        this.ypc = ypc;
    }

    public String getYbj() {
        return ybj;
    }

    public void setYbj(String ybj) {
        this.ybj = ybj;
    }

    public String getWwc() {
        return wwc;
    }

    public void setWwc(String wwc) {
        this.wwc = wwc;
    }

    public String getJzzs() {
        return jzzs;
    }

    public void setJzzs(String jzzs) {
        this.jzzs = jzzs;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
