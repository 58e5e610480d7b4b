/*
 * Holds the pair llym and lly that ChoiceLlyActivity_Guitang parses from each server element and
 * returns to its caller. Static helpers build one object or a list through Gson, and the
 * two-argument forms first take the string stored under key id from the outer object. On a
 * JSONException they return null or an empty list.
 */
package cc.lorraria.guitang.activity.zhuxiangyuan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LlyObj_Guitang {

	/**
	 * Gson matches these field names against JSON keys, so they must stay equal to the server's
	 * keys.
	 */
	private String llym;
	private String lly;

	/**
	 * 把一个JSON格式的字符串转换成一个LlyObj对象
	 */

	public static LlyObj_Guitang objectFromData(String str) {

		return new Gson().fromJson(str, LlyObj_Guitang.class);
	}

	/***
	 * 把外层带key值id的JSON格式的字符串转换成一个LlyObj对象
	 */
	public static LlyObj_Guitang objectFromData(String str, String id) {

		try {
			JSONObject jsonObject = new JSONObject(str);

			return new Gson().fromJson(jsonObject.getString(id),
					LlyObj_Guitang.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when parsing the outer JSON or reading key id threw JSONException.
		return null;
	}

	/***
	 * 把一个LlyObj的列表转换成List
	 */
	public static List<LlyObj_Guitang> arrayLlyObjFromData(String str) {

		Type listType = new TypeToken<ArrayList<LlyObj_Guitang>>() {
		}.getType();

		return new Gson().fromJson(str, listType);
	}

	/***
	 * 把一个key为id的外层JSON格式的字符转换成一个LlyObj列表
	 */
	public static List<LlyObj_Guitang> arrayLlyObjFromData(String str, String id) {

		try {
			JSONObject jsonObject = new JSONObject(str);
			Type listType = new TypeToken<ArrayList<LlyObj_Guitang>>() {
			}.getType();

			return new Gson().fromJson(jsonObject.getString(id), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An empty list instead of null keeps callers that iterate the result working after a
		// parse failure.
		return new ArrayList<LlyObj_Guitang>();

	}

	public String getLlym() {
		return llym;
	}

	public void setLlym(String llym) {
		this.llym = llym;
	}

	public String getLly() {
		return lly;
	}

	public void setLly(String lly) {
		this.lly = lly;
	}

}
