/*
 * Holds seven String settings that Gson fills from JSON text: a field is set when a JSON key has
 * exactly its name, and it stays null otherwise. Each static helper builds a new Gson per call and
 * returns what it parses.
 */
package cc.lorraria.dongya.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BjConfig implements Serializable {
    private String ytky;
    private String yjzc;
    private String sfjz;
    private String sflz;
    private String pz;
    private String cx;
    private String zdm;

    /**
     * Parses one JSON object into a new instance. Keys that match no field are ignored. Gson
     * returns null for a null or empty string, and throws its unchecked JsonSyntaxException on
     * malformed text, which is not caught here.
     */
    public static BjConfig objectFromData(String str) {
        Gson gson = new Gson();
        BjConfig obj = gson.fromJson(str, BjConfig.class);
        return obj;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type ArrayList<BjConfig> at runtime. Gson
     * therefore builds each element as a BjConfig instead of a generic map, so the unchecked cast
     * holds for a JSON array input.
     */
    public static List<BjConfig> arrayBjConfigFromData(String data) {
        Type listType = new TypeToken<ArrayList<BjConfig>>() {
        }.getType();
        Gson gson = new Gson();
        List<BjConfig> objList = (List<BjConfig>) gson.fromJson(data, listType);
        return objList;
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

    public String getZdm() {
        return zdm;
    }

    public void setZdm(String zdm) {
        this.zdm = zdm;
    }

}
