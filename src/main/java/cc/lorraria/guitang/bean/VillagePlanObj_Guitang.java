/*
 * Holds one village planning row: a code, a name and eight counters kept as text. Each field has a
 * plain getter and setter, and the class has no JSON helpers of its own.
 */
package cc.lorraria.guitang.bean;

/**
 * 村计划对象
 * */
public class VillagePlanObj_Guitang {

	/**
	 * Only cm and cmc start null; every counter below starts as an empty string.
	 */
	private String cm; // 村码
	private String cmc; // 村名称
	/**
	 * The counters are Strings, so callers must treat "" as no value before converting them;
	 * Integer.parseInt("") throws NumberFormatException.
	 */
	private String gcs=""; // 干称数
	private String jhzds=""; // 计划地数
	private String ywcds=""; // 已收砍地数
	private String ypc=""; // 已派车数
	private String ybj="";// 已报价数
	private String wwc="";//未完成工作量（吨）
	private String jzzs="";//待接振地数
	private String zfds="";//作废地数
	
	public String getGcs() {
		return gcs;
	}
	
	public void setGcs(String gcs) {
		this.gcs = gcs;
	}
	
	public String getYwcds() {
		return ywcds;
	}
	
	public void setYwcds(String ywcds) {
		this.ywcds = ywcds;
	}
	
	public String getJhzds() {
		return jhzds;
	}
	
	public void setJhzds(String jhzds) {
		this.jhzds = jhzds;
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
		
	public String getZfds() {
		return zfds;
	}

	public void setZfds(String zfds) {
		this.zfds = zfds;
	}
			
}
