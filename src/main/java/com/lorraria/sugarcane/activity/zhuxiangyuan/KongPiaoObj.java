/*
 * Gson data holder for six string fields, with static helpers that build one object or a list from
 * JSON text. The keyed variants first parse the text with org.json and hand the member named by
 * key to Gson. On a JSONException they log it and return null for a single object or an empty list
 * for a list. The unkeyed variants give the text straight to Gson.
 */
package com.lorraria.sugarcane.activity.zhuxiangyuan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KongPiaoObj {
	private String jhq;
	private String ps;
	private String rn;
	private String yxrq;
	private String zdm;
	private String zdmc;

	public static KongPiaoObj objectFromData(String str) {
		return new Gson().fromJson(str, KongPiaoObj.class);
	}

	public static KongPiaoObj objectFromData(String str, String key) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			return new Gson().fromJson(jsonObject.getString(key), KongPiaoObj.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<KongPiaoObj> arrayKongPiaoObjFromData(String str) {
		// The anonymous TypeToken subclass keeps the ArrayList<KongPiaoObj> element type at
		// runtime, which Gson needs to build KongPiaoObj items rather than generic maps.
		Type listType = new TypeToken<ArrayList<KongPiaoObj>>() {
		}.getType();
		return new Gson().fromJson(str, listType);
	}

	public static List<KongPiaoObj> arrayKongPiaoObjFromData(String str, String key) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			Type listType = new TypeToken<ArrayList<KongPiaoObj>>() {
			}.getType();
			return new Gson().fromJson(jsonObject.getString(key), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ArrayList<KongPiaoObj>();
	}

	public String getYxrq() {
		return this.yxrq;
	}

	public void setYxrq(String yxrq) {
		this.yxrq = yxrq;
	}

	public String getJhq() {
		return this.jhq;
	}

	public void setJhq(String jhq) {
		this.jhq = jhq;
	}

	public String getZdm() {
		return this.zdm;
	}

	public void setZdm(String zdm) {
		this.zdm = zdm;
	}

	public String getZdmc() {
		return this.zdmc;
	}

	public void setZdmc(String zdmc) {
		this.zdmc = zdmc;
	}

	public String getPs() {
		return this.ps;
	}

	public void setPs(String ps) {
		this.ps = ps;
	}

	public String getRn() {
		return this.rn;
	}

	public void setRn(String rn) {
		this.rn = rn;
	}
}
