/*
 * Gson data holder for the two values lly and llym. ChoiceLlyActivity fills them from each element
 * of the contact list and returns them to its caller as extras. The static helpers work like
 * KongPiaoObj's: keyed variants parse with org.json, pass the member under key to Gson, and return
 * null or an empty list on a JSONException.
 */
package com.lorraria.sugarcane.activity.zhuxiangyuan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LlyObj {
	private String lly;
	private String llym;

	public static LlyObj objectFromData(String str) {
		return new Gson().fromJson(str, LlyObj.class);
	}

	public static LlyObj objectFromData(String str, String key) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			return new Gson().fromJson(jsonObject.getString(key), LlyObj.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<LlyObj> arrayLlyObjFromData(String str) {
		// The anonymous TypeToken keeps the LlyObj element type so Gson fills the list with LlyObj
		// objects.
		Type listType = new TypeToken<ArrayList<LlyObj>>() {
		}.getType();
		return new Gson().fromJson(str, listType);
	}

	public static List<LlyObj> arrayLlyObjFromData(String str, String key) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			Type listType = new TypeToken<ArrayList<LlyObj>>() {
			}.getType();
			return new Gson().fromJson(jsonObject.getString(key), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ArrayList<LlyObj>();
	}

	public String getLlym() {
		return this.llym;
	}

	public void setLlym(String llym) {
		this.llym = llym;
	}

	public String getLly() {
		return this.lly;
	}

	public void setLly(String lly) {
		this.lly = lly;
	}
}
