/*
 * Holds one village row with its code, its name and four further values, all as Strings, with
 * plain accessors and no parsing helpers.
 */
package cc.lorraria.guitang.bean;

/**
 * 村计划对象
 * */
public class VillageObj_Guitang {

	/**
	 * cm and cmc start as null, while the four value fields below start empty, so on a fresh
	 * instance only these two getters can return null.
	 */
	private String cm; // 村码  12位
	private String cmc; // 村名称
	private String gcs=""; // 干称数
	private String ljjc=""; // 累计甘蔗甜度
	private String jtjc=""; // 集团定标甘蔗甜度
	private String ztjc=""; // 最终甘蔗甜度
	
	public String getGcs() {
		return gcs;
	}

	public void setGcs(String gcs) {
		this.gcs = gcs;
	}

	public String getLjjc() {
		return ljjc;
	}

	public void setLjjc(String ljjc) {
		this.ljjc = ljjc;
	}

	public String getJtjc() {
		return jtjc;
	}

	public void setJtjc(String jtjc) {
		this.jtjc = jtjc;
	}

	public String getZtjc() {
		return ztjc;
	}

	public void setZtjc(String ztjc) {
		this.ztjc = ztjc;
	}

	
	public String getCm() {
		return cm;
	}
	
	public void setCm(String cm) {
		this.cm = cm;
	}	
	
	public String getCmc() {
		return cmc;
	}
	
	public void setCmc(String cmc) {
		this.cmc = cmc;
	}	
	
}
