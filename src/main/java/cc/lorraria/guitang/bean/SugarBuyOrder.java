/*
 * Holds one order record read from JSON, with each field bound to a fixed key through Gson
 * annotations and exposed by plain accessors. Parsing goes through the two static factories, one
 * for a single object and one for an array, and each creates its own Gson instance. The class is
 * Serializable, and its fields are only Strings and ints, so a whole record can be written with
 * Java object serialization.
 */
package cc.lorraria.guitang.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike SettlePiciBean, zl and zt are Strings here, so callers must parse them before doing
 * arithmetic or comparing them with integer states.
 */
public class SugarBuyOrder implements Serializable {

	@SerializedName("bl")
	private String bl;
	@SerializedName("czr")
	private String czr;
	@SerializedName("dwm")
	private String dwm;
	@SerializedName("ffz")
	private String ffz;
	@SerializedName("ffzmc")
	private String ffzmc;
	@SerializedName("gbpz")
	private String gbpz; // 售给品种编号
	@SerializedName("gbsj")
	private String gbsj;
	@SerializedName("gbzl")
	private String gbzl; // 售给  汇率
	/**
	 * A missing kdkfs key leaves 0, so an absent value cannot be told apart from the 0 state noted
	 * beside the field.
	 */
	@SerializedName("kdkfs")
	private int kdkfs; // 0 未出库  1   已经出库
	@SerializedName("lxdh")
	private String lxdh;
	@SerializedName("pc")
	private String pc;
	@SerializedName("pcm")
	private String pcm;  //批次码
	@SerializedName("pz")
	private String pz;  //品种编号
	/**
	 * Gson builds the object through the implicit no-argument constructor, which runs this
	 * initializer. When the pzmc key is absent, this field therefore stays empty while the other
	 * String fields stay null.
	 */
	@SerializedName("pzmc")
	private String pzmc ="";
	@SerializedName("reason")
	private String reason;
	@SerializedName("state")
	private String state;
	@SerializedName("sz")
	private String sz;
	/**
	 * xh reads as 0 when its key is missing.
	 */
	@SerializedName("xh")
	private int xh;
	@SerializedName("zclx")
	private String zclx;
	@SerializedName("zl")
	private String zl; //总重量
	@SerializedName("zt")
	private String zt; //状态 1 2 3 4  已提交   已通过
	@SerializedName("zzh")
	private String zzh;
	@SerializedName("zzm")
	private String zzm;
	@SerializedName("zzmc")
	private String zzmc;
	
	public static SugarBuyOrder objectFromData(String str) {

        // Malformed text throws Gson's unchecked JsonSyntaxException to the caller.
        return new Gson().fromJson(str, SugarBuyOrder.class);
    }

    public static List<SugarBuyOrder> arrayFromData(String str) {

        // The TypeToken keeps the element type ArrayList<SugarBuyOrder> at runtime, so each array
        // entry becomes a SugarBuyOrder rather than a map.
        Type listType = new TypeToken<ArrayList<SugarBuyOrder>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

	public int getXh() {
		return xh;
	}

	public void setXh(int xh) {
		this.xh = xh;
	}

	public String getPc() {
		return pc;
	}

	public void setPc(String pc) {
		this.pc = pc;
	}

	public String getPcm() {
		return pcm;
	}

	public void setPcm(String pcm) {
		this.pcm = pcm;
	}

	/**
	 * This returns the raw text, so a check against a state must compare strings such as "1", not
	 * an int.
	 */
	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getFfz() {
		return ffz;
	}

	public void setFfz(String ffz) {
		this.ffz = ffz;
	}

	public String getFfzmc() {
		return ffzmc;
	}

	public void setFfzmc(String ffzmc) {
		this.ffzmc = ffzmc;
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

	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	public String getPz() {
		return pz;
	}

	public void setPz(String pz) {
		this.pz = pz;
	}

	public String getPzmc() {
		return pzmc;
	}

	public void setPzmc(String pzmc) {
		this.pzmc = pzmc;
	}

	public String getZl() {
		return zl;
	}

	public void setZl(String zl) {
		this.zl = zl;
	}

	public String getSz() {
		return sz;
	}

	public void setSz(String sz) {
		this.sz = sz;
	}

	public String getBl() {
		return bl;
	}

	public void setBl(String bl) {
		this.bl = bl;
	}

	public String getGbzl() {
		return gbzl;
	}

	public void setGbzl(String gbzl) {
		this.gbzl = gbzl;
	}

	public String getGbpz() {
		return gbpz;
	}

	public void setGbpz(String gbpz) {
		this.gbpz = gbpz;
	}

	public String getGbsj() {
		return gbsj;
	}

	public void setGbsj(String gbsj) {
		this.gbsj = gbsj;
	}

	public String getZzh() {
		return zzh;
	}

	public void setZzh(String zzh) {
		this.zzh = zzh;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getCzr() {
		return czr;
	}

	public void setCzr(String czr) {
		this.czr = czr;
	}

	public String getDwm() {
		return dwm;
	}

	public void setDwm(String dwm) {
		this.dwm = dwm;
	}

	public int getKdkfs() {
		return kdkfs;
	}

	public void setKdkfs(int kdkfs) {
		this.kdkfs = kdkfs;
	}

	public String getZclx() {
		return zclx;
	}

	public void setZclx(String zclx) {
		this.zclx = zclx;
	}
	
}
