/*
 * Maps one JSON record onto a mutable bean with a getter and setter for each field, using the
 * short keys given in the annotations. The two static factories parse either a single JSON object
 * or a JSON array. Each call builds a fresh Gson, so calls share no parser state.
 */
package cc.lorraria.guitang.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SettlePiciBean {

	/**
	 * Each annotation repeats its field name, which keeps the JSON key fixed even if the Java
	 * field is renamed.
	 */
	@SerializedName("zl")
	private double zl;
	@SerializedName("zcs")
	private int zcs;
	@SerializedName("szs")
	private int szs;
	@SerializedName("pzl")
	private String pzl;
	@SerializedName("pcm")
	private String pcm;
	@SerializedName("ffzmc")
	private String ffzmc;
	@SerializedName("ffz")
	private String ffz;
	/**
	 * As a primitive, zt stays 0 when the key is absent from the JSON, and 0 is not one of the
	 * listed states.
	 */
	@SerializedName("zt")
	private int zt; //1：新建;2:已提交省级（已发运）;3:已入库(已接收);4.待结算生成发票;5.虚拟凭证生成；6.待结算;7.已结算;8.项目拨款;9.诚信拨款;10.诚信奖罚统计;11.找补类型拨款;12.人工拨款
	@SerializedName("rn")
	private int rn;
	
	public static SettlePiciBean objectFromData(String str) {

        // Malformed text makes Gson throw its unchecked JsonSyntaxException, and this method does
        // not catch it.
        return new Gson().fromJson(str, SettlePiciBean.class);
    }

    public static List<SettlePiciBean> arrayFromData(String str) {

        // The anonymous TypeToken subclass captures the full generic type
        // ArrayList<SettlePiciBean>, so Gson builds beans for the elements rather than untyped
        // maps.
        Type listType = new TypeToken<ArrayList<SettlePiciBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

	public double getZl() {
		return zl;
	}

	public void setZl(double zl) {
		this.zl = zl;
	}

	public int getZcs() {
		return zcs;
	}

	public void setZcs(int zcs) {
		this.zcs = zcs;
	}

	public int getSzs() {
		return szs;
	}

	public void setSzs(int szs) {
		this.szs = szs;
	}

	public String getPzl() {
		return pzl;
	}

	public void setPzl(String pzl) {
		this.pzl = pzl;
	}

	public String getPcm() {
		return pcm;
	}

	public void setPcm(String pcm) {
		this.pcm = pcm;
	}

	public String getFfzmc() {
		return ffzmc;
	}

	public void setFfzmc(String ffzmc) {
		this.ffzmc = ffzmc;
	}

	public String getFfz() {
		return ffz;
	}

	public void setFfz(String ffz) {
		this.ffz = ffz;
	}

	public int getZt() {
		return zt;
	}

	public void setZt(int zt) {
		this.zt = zt;
	}

	public int getRn() {
		return rn;
	}

	public void setRn(int rn) {
		this.rn = rn;
	}

	
}
