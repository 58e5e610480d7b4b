/*
 * Gson data holder for seven string fields, with static helpers that build one object or a list
 * from JSON text. The one-argument forms hand the text straight to Gson. The two-argument forms
 * first parse the outer object with org.json, take the value under key id as a string, and pass
 * that to Gson.
 */
package cc.lorraria.guitang.activity.zgy;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZgyFpObj_Guitang {

	/**
	 * Gson fills fields by name, so each field name must match its JSON key exactly.
	 */
	private String zzh;
	private String zdm;
	private String zdmc;
	private String jhq;
	private String yxrq;
	private String lly;
	private String rn;

	/**
	 * 把一个JSON格式的字符串转换成一个ZgyFpObj对象
	 */

	public static ZgyFpObj_Guitang objectFromData(String str) {
		return new Gson().fromJson(str, ZgyFpObj_Guitang.class);
	}

	/***
	 * 把外层带key值id的JSON格式的字符串转换成一个ZgyFpObj对象
	 */
	public static ZgyFpObj_Guitang objectFromData(String str, String id) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			// getString throws JSONException when key id is absent; that case, like malformed
			// outer JSON, yields null.
			return new Gson().fromJson(jsonObject.getString(id),
					ZgyFpObj_Guitang.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/***
	 * 把一个ZgyFpObj的列表转换成List
	 */
	public static List<ZgyFpObj_Guitang> arrayZgyFpObjFromData(String str) {

		// The anonymous TypeToken subclass keeps the element type ArrayList of ZgyFpObj_Guitang at
		// runtime, which a class literal cannot express.
		Type listType = new TypeToken<ArrayList<ZgyFpObj_Guitang>>() {
		}.getType();

		return new Gson().fromJson(str, listType);
	}

	/***
	 * 把一个key为id的外层JSON格式的字符转换成一个ZgyFpObj列表
	 */
	public static List<ZgyFpObj_Guitang> arrayZgyFpObjFromData(String str,
			String id) {

		try {
			JSONObject jsonObject = new JSONObject(str);
			Type listType = new TypeToken<ArrayList<ZgyFpObj_Guitang>>() {
			}.getType();

			return new Gson()
					.fromJson(jsonObject.getString(id), listType);
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike the single-object overload, failure here gives an empty list instead of null,
			// so callers can iterate without a null check.
			return new ArrayList<ZgyFpObj_Guitang>();
		}

	}

	public String getZzh() {
		return zzh;
	}

	public void setZzh(String zzh) {
		this.zzh = zzh;
	}

	public String getZdm() {
		return zdm;
	}

	public void setZdm(String zdm) {
		this.zdm = zdm;
	}

	public String getZdmc() {
		return zdmc;
	}

	public void setZdmc(String zdmc) {
		this.zdmc = zdmc;
	}

	public String getJhq() {
		return jhq;
	}

	public void setJhq(String jhq) {
		this.jhq = jhq;
	}

	public String getYxrq() {
		return yxrq;
	}

	public void setYxrq(String yxrq) {
		this.yxrq = yxrq;
	}

	public String getLly() {
		return lly;
	}

	public void setLly(String lly) {
		this.lly = lly;
	}

	public String getRn() {
		return rn;
	}

	public void setRn(String rn) {
		this.rn = rn;
	}

}
