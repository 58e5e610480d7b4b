/*
 * Holds one vehicle entry with an id, a plate name, a load figure and five type slots, all
 * Strings. It parses single objects or arrays from JSON with Gson, using the field names as keys.
 */
package cc.lorraria.guitang.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YpcObj_Guitang {

	/**
	 * id and mc start empty, so their getters return "" rather than null when the JSON lacks them;
	 * ypc and cx1 to cx5 stay null in that case.
	 */
	private String id=""; //car ID
	private String mc=""; //车牌号(省份+编号)
	private String ypc; // 额定载荷（每大箱  吨）
	private String cx1; //车型1
	private String cx2; // 车型2
	private String cx3; //车型3
	private String cx4; // 车型4
	private String cx5; // 车型5
	
	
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
	public String getYpc() {
		return ypc;
	}
	public void setYpc(String ypc) {
		this.ypc = ypc;
	}
	
	public String getCx1() {
		return cx1;
	}
	public void setCx1(String cx1) {
		this.cx1 = cx1;
	}
	public String getCx2() {
		return cx2;
	}
	public void setCx2(String cx2) {
		this.cx2 = cx2;
	}
	public String getCx3() {
		return cx3;
	}
	public void setCx3(String cx3) {
		this.cx3 = cx3;
	}
	
	public String getCx4() {
		return cx4;
	}
	
	public void setCx4(String cx4) {
		this.cx4 = cx4;
	}
	
	public String getCx5() {
		return cx5;
	}
	
	public void setCx5(String cx5) {
		this.cx5 = cx5;
	}
	
	//从json解析出对象
	public static YpcObj_Guitang objectFromData(String str) {
 
        return new Gson().fromJson(str, YpcObj_Guitang.class);
    }
 
 //从json array解析出对象列表
    public static List<YpcObj_Guitang> arrayYpcObjFromData(String str) {
 
        // The TypeToken carries ArrayList<YpcObj_Guitang> to Gson so that array entries become
        // typed objects.
        Type listType = new TypeToken<ArrayList<YpcObj_Guitang>>() {
        }.getType();
 
        return new Gson().fromJson(str, listType);
    }
}
