/*
 * Serializable holder for six string settings that Gson builds from JSON, either as one object or
 * as a list; the accessors only read and write the fields.
 */
package cc.lorraria.guitang.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BjConfig_Guitang implements Serializable {

    private String ytky;
    private String yjzc;
    private String sfjz;
    private String sflz;
    private String pz;
    private String cx;

    /**
     * Gson matches JSON keys to field names, so keys absent from str leave their fields null.
     */
    public static BjConfig_Guitang objectFromData(String str) {

        return new Gson().fromJson(str, BjConfig_Guitang.class);
    }

    public static List<BjConfig_Guitang> arrayBjConfigFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // BjConfig_Guitang objects rather than generic maps.
        Type listType = new TypeToken<ArrayList<BjConfig_Guitang>>() {
        }.getType();

        // A null str yields null rather than an empty list.
        return new Gson().fromJson(str, listType);
    }

    public String getYtky() {
        return ytky;
    }

    public void setYtky(String ytky) {
        this.ytky = ytky;
    }

    public String getYjzc() {
        return yjzc;
    }

    public void setYjzc(String yjzc) {
        this.yjzc = yjzc;
    }

    public String getSfjz() {
        return sfjz;
    }

    public void setSfjz(String sfjz) {
        this.sfjz = sfjz;
    }

    public String getSflz() {
        return sflz;
    }

    public void setSflz(String sflz) {
        this.sflz = sflz;
    }

    public String getPz() {
        return pz;
    }

    public void setPz(String pz) {
        this.pz = pz;
    }

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }
}
