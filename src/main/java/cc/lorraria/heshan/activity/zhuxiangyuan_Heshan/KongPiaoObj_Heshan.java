/*
 * Holds one record whose six string fields Gson fills by matching JSON keys to field names, plus
 * static helpers that turn a response string into one record or a list of them. The two-argument
 * helpers first read the value under key as a string and parse that. On a JSONException they print
 * the stack trace and return null for a single record or an empty list for a list.
 */
package cc.lorraria.heshan.activity.zhuxiangyuan_Heshan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空票
 *
 */
public class KongPiaoObj_Heshan {

	private String yxrq;
	private String jhq;
	private String zdm;
	private String zdmc;
	private String ps;
	private String rn;

	/**
	 * 解析实体类
	 * @param response
	 * @return
	 */
	public static KongPiaoObj_Heshan objectFromData(String response) {

		// Malformed JSON here is not caught, so Gson's exception reaches the caller.
		return new Gson().fromJson(response, KongPiaoObj_Heshan.class);
	}
	
	/**
	 * 解析实体类
	 * @param response
	 * @param key
	 * @return
	 */
	public static KongPiaoObj_Heshan objectFromData(String response, String key) {

		try {
			JSONObject jsonObject = new JSONObject(response);

			return new Gson().fromJson(jsonObject.getString(key), KongPiaoObj_Heshan.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解析List
	 * @param response
	 * @return
	 */
	public static List<KongPiaoObj_Heshan> arrayKongPiaoObjFromData(String response) {

		// The anonymous TypeToken subclass keeps the ArrayList element type at runtime, which Gson
		// needs to build KongPiaoObj_Heshan items rather than generic maps.
		Type listType = new TypeToken<ArrayList<KongPiaoObj_Heshan>>(){}.getType();

		return new Gson().fromJson(response, listType);
	}
	
	/**
	 * 解析List
	 * @param response
	 * @param key
	 * @return
	 */
	public static List<KongPiaoObj_Heshan> arrayKongPiaoObjFromData(String response, String key) {

		try {
			JSONObject jsonObject = new JSONObject(response);
			Type listType = new TypeToken<ArrayList<KongPiaoObj_Heshan>>(){}.getType();

			return new Gson().fromJson(jsonObject.getString(key), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return new ArrayList<KongPiaoObj_Heshan>();
	}

	public String getYxrq() {
		return yxrq;
	}

	public void setYxrq(String yxrq) {
		this.yxrq = yxrq;
	}

	public String getJhq() {
		return jhq;
	}

	public void setJhq(String jhq) {
		this.jhq = jhq;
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
