/*
 * A Serializable holder for one town planning row: identifiers plus seven counters kept as
 * Strings. Fields are read and written through plain accessors, and the class does no parsing of
 * its own.
 */
package cc.lorraria.guitang.bean;

import java.io.Serializable;

/**
 * 镇计划对象
 * */
public class ZzPlanObj_Guitang implements Serializable {

	/**
	 * qh, zzm, zzmc and xh start null; the counters below start empty, so their getters return ""
	 * on a fresh instance.
	 */
	private String qh;
	private String zzm; // 镇名码
	private String zzmc; //镇名称
	/**
	 * The counters hold text, so summing them across rows needs parsing, and "" must be handled
	 * first because Integer.parseInt throws NumberFormatException on it.
	 */
	private String jhzds=""; // 计划地数
	private String xh;  //序号
	private String ywcds=""; //已完成地数
	private String zfds="";// 作废地数
	private String ypc="";// 已派车数
	private String ybj=""; // 已报价数
	private String wwc="";// 未完成数
	private String jzzs=""; // 已接振总数
	
	public String getJhzds() {
		return jhzds;
	}
	public void setJhzds(String jhzds) {
		this.jhzds = jhzds;
	}
	
	public String getXh() {
		return xh;
	}
	public void setXh(String xh) {
		this.xh = xh;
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
	
	
	public String getQh() {
		return qh;
	}
	public void setQh(String qh) {
		this.qh = qh;
	}
	public String getZfds() {
		return zfds;
	}
	public void setZfds(String zfds) {
		this.zfds = zfds;
	}
	
}
