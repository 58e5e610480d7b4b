package cc.lorraria.guitang.bean;
/**
 * 乡/村/队 进蔗对象 (ldQueryList_guitang, action jzqkcx): id and mc name the unit, the three
 * figures are text and default to "".
 */
public class CountryObj_Guitang {
	private String id = ""; // 乡/村/队码
	private String mc = ""; // 名称
	private String ljjc = ""; // 累计进厂
	private String jtjc = ""; // 今天进厂
	private String ztjc = ""; // 昨天进厂
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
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
}
