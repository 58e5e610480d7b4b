/*
 * Record of a double, an int and two strings, parsed from JSON by Gson as one object or as a list.
 */
package cc.lorraria.guitang.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DwRecordBean {

    public static DwRecordBean objectFromData(String str) {

        return new Gson().fromJson(str, DwRecordBean.class);
    }

    public static List<DwRecordBean> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<DwRecordBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Each SerializedName repeats its field's name, so a field can be renamed without changing the
     * JSON key.
     */
    @SerializedName("zl")
    private double zl;
    @SerializedName("pzl")
    private String pzl;
    @SerializedName("dwm")
    private String dwm;
    /**
     * A JSON null or a missing key leaves the primitive zl and rn at 0, while a non-numeric string
     * makes Gson throw.
     */
    @SerializedName("rn")
    private int rn;

    public double getZl() {
        return zl;
    }

    public void setZl(double zl) {
        this.zl = zl;
    }

    public String getPzl() {
        return pzl;
    }

    public void setPzl(String pzl) {
        this.pzl = pzl;
    }

    public String getDwm() {
        return dwm;
    }

    public void setDwm(String dwm) {
        this.dwm = dwm;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }
}
