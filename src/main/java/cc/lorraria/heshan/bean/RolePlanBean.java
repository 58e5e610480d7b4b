/*
 * Gson-bound record of a code, a name and seven int counters, with helpers that parse one object
 * or a JSON array directly into this class. Neither helper catches parse errors, so malformed text
 * surfaces as a Gson runtime exception.
 */
package cc.lorraria.heshan.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RolePlanBean {

    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    /**
     * The counters are ints: an absent key or a JSON null leaves 0, and a value that is not a
     * number makes Gson throw.
     */
    @SerializedName("zps")
    private int zps;
    @SerializedName("kps")
    private int kps;
    @SerializedName("wbps")
    private int wbps;
    @SerializedName("ybps")
    private int ybps;
    @SerializedName("ypps")
    private int ypps;
    @SerializedName("zfps")
    private int zfps;
    @SerializedName("wcps")
    private int wcps;

    public static RolePlanBean objectFromData(String str) {

        return new Gson().fromJson(str, RolePlanBean.class);
    }

    /**
     * Expects a top-level JSON array; [{"code":"a","zps":2}] gives one bean with code "a", zps 2
     * and the other counters 0.
     */
    public static List<RolePlanBean> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<RolePlanBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getZps() {
        return zps;
    }

    public void setZps(int zps) {
        this.zps = zps;
    }

    public int getKps() {
        return kps;
    }

    public void setKps(int kps) {
        this.kps = kps;
    }

    public int getWbps() {
        return wbps;
    }

    public void setWbps(int wbps) {
        this.wbps = wbps;
    }

    public int getYbps() {
        return ybps;
    }

    public void setYbps(int ybps) {
        this.ybps = ybps;
    }

    public int getYpps() {
        return ypps;
    }

    public void setYpps(int ypps) {
        this.ypps = ypps;
    }

    public int getZfps() {
        return zfps;
    }

    public void setZfps(int zfps) {
        this.zfps = zfps;
    }

    public int getWcps() {
        return wcps;
    }

    public void setWcps(int wcps) {
        this.wcps = wcps;
    }
}
