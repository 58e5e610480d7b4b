/*
 * Holds the two string fields lly and llym, filled by Gson from matching JSON keys, with the same
 * static parsing helpers as KongPiaoObj_Heshan. ChoiceLlyActivity_Heshan builds one directly with
 * Gson for each array element and hands back both values as intent extras.
 */
package cc.lorraria.heshan.activity.zhuxiangyuan_Heshan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LlyObj_Heshan {

	private String llym;
	private String lly;
	
	/**
	 * 解析实体类
	 * @param response
	 * @return
	 */
	public static LlyObj_Heshan objectFromData(String response) {

		return new Gson().fromJson(response, LlyObj_Heshan.class);
	}
	
	/**
	 * 解析实体类
	 * @param response
	 * @param key
	 * @return
	 */
	public static LlyObj_Heshan objectFromData(String response, String key) {

		try {
			JSONObject jsonObject = new JSONObject(response);

			return new Gson().fromJson(jsonObject.getString(key), LlyObj_Heshan.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached when response is not JSON or lacks key; callers must check for null.
		return null;
	}

	/**
	 * 解析List
	 * @param response
	 * @return
	 */
	public static List<LlyObj_Heshan> arrayLlyObjFromData(String response) {

		Type listType = new TypeToken<ArrayList<LlyObj_Heshan>>(){}.getType();

		return new Gson().fromJson(response, listType);
	}
	
	/**
	 * 解析List
	 * @param response
	 * @param key
	 * @return
	 */
	public static List<LlyObj_Heshan> arrayLlyObjFromData(String response, String key) {

		try {
			JSONObject jsonObject = new JSONObject(response);
			Type listType = new TypeToken<ArrayList<LlyObj_Heshan>>(){}.getType();

			return new Gson().fromJson(jsonObject.getString(key), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A failure yields an empty list rather than null, so callers can iterate the result
		// without a check.
		return new ArrayList<LlyObj_Heshan>();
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
