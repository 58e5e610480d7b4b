/*
 * Gson data holder for the strings zdm, zdmc, ps and rn, with static helpers that build one object
 * or a list from JSON text. The two-argument forms first parse the outer object with org.json and
 * hand the string stored under key id to Gson. On a JSONException the single-object form returns
 * null and the list form returns an empty list.
 */
package cc.lorraria.guitang.activity.zhuxiangyuan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KongPiaoObj_Guitang {

	/**
	 * Gson fills these by field name, so renaming a field breaks its mapping to the JSON key.
	 */
	private String zdm;
	private String zdmc;
	private String ps;
	private String rn;

	/**
	 * 把一个JSON格式的字符串转换成一个KongPiaoObj对象
	 */

	public static KongPiaoObj_Guitang objectFromData(String str) {

		return new Gson().fromJson(str, KongPiaoObj_Guitang.class);
	}

	/***
	 * 把外层带key值id的JSON格式的字符串转换成一个KongPiaoObj对象
	 */
	public static KongPiaoObj_Guitang objectFromData(String str, String id) {

		try {
			JSONObject jsonObject = new JSONObject(str);

			// An absent id key makes getString throw, so control falls through to the null return
			// below.
			return new Gson().fromJson(jsonObject.getString(id),
					KongPiaoObj_Guitang.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/***
	 * 把一个KongPiaoObj的列表转换成List
	 */
	public static List<KongPiaoObj_Guitang> arrayKongPiaoObjFromData(String str) {

		// The anonymous TypeToken subclass keeps the generic element type available to Gson at
		// runtime.
		Type listType = new TypeToken<ArrayList<KongPiaoObj_Guitang>>() {
		}.getType();

		return new Gson().fromJson(str, listType);
	}

	/***
	 * 把一个key为id的外层JSON格式的字符转换成一个KongPiaoObj列表
	 */
	public static List<KongPiaoObj_Guitang> arrayKongPiaoObjFromData(String str,
			String id) {

		try {
			JSONObject jsonObject = new JSONObject(str);
			Type listType = new TypeToken<ArrayList<KongPiaoObj_Guitang>>() {
			}.getType();

			return new Gson().fromJson(jsonObject.getString(id), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a caught JSONException, since the try block returns on success.
		return new ArrayList<KongPiaoObj_Guitang>();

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

	public String getPs() {
		return ps;
	}

	public void setPs(String ps) {
		this.ps = ps;
	}

	public String getRn() {
		return rn;
	}

	public void setRn(String rn) {
		this.rn = rn;
	}

}
