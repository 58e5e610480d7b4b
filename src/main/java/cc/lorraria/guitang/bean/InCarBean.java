/*
 * Maps a JSON record with eleven keys onto fields through Gson, as one object or as a list. The
 * caller passes the exact object or array text, since there is no keyed variant. Each
 * @SerializedName repeats the field's own name, so renaming a Java field leaves the JSON key
 * unchanged.
 */
package cc.lorraria.guitang.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InCarBean {

    @SerializedName("pcm")
    private String pcm;
    @SerializedName("dw")
    private String dw;
    @SerializedName("cph")
    private String cph;
    @SerializedName("zzh")
    private String zzh = "";
    @SerializedName("czrq")
    private String czrq;
    /**
     * Read as an int, so an absent id yields 0, and a value that cannot be read as a number makes
     * Gson throw.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("zcid")
    private String zcid;
    @SerializedName("zt")
    private String zt;
    @SerializedName("dmc")
    private String dmc;
    @SerializedName("rn")
    private int rn;
    @SerializedName("zclx")
    private String zclx;

    public static InCarBean objectFromData(String str) {

        return new Gson().fromJson(str, InCarBean.class);
    }

    public static List<InCarBean> arrayFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson fills the list
        // with InCarBean objects instead of generic maps.
        Type listType = new TypeToken<ArrayList<InCarBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getPcm() {
        return pcm;
    }

    public void setPcm(String pcm) {
        this.pcm = pcm;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getZzh() {
        return zzh;
    }

    public void setZzh(String zzh) {
        this.zzh = zzh;
    }

    public String getCzrq() {
        return czrq;
    }

    public void setCzrq(String czrq) {
        this.czrq = czrq;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZcid() {
        return zcid;
    }

    public void setZcid(String zcid) {
        this.zcid = zcid;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getDmc() {
        return dmc;
    }

    public void setDmc(String dmc) {
        this.dmc = dmc;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    public String getZclx() {
        return zclx;
    }

    public void setZclx(String zclx) {
        this.zclx = zclx;
    }
}
