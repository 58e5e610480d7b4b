/*
 * A Serializable holder for a town code, a name and two further string fields, all starting null,
 * with plain accessors only.
 */
package cc.lorraria.guitang.bean;

import java.io.Serializable;

/**
 * 镇对象
 * */
public class ZzObj_Guitang implements Serializable {

	
	/**
	 * qh and xh are Strings here, unlike the int xh in SugarBuyOrder.
	 */
	private String qh;
	private String xh;
	private String zzm;
	private String zzmc;
	
	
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
	
	public String getXh() {
		return xh;
	}
	
	public void setXh(String xh) {
		this.xh = xh;
	}
	
	
}
