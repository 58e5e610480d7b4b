/*
 * Gson-bound model of a record with eight string fields. Static helpers build one object or a list
 * from JSON text, either directly or from a named key of an enclosing object. Gson fills the
 * fields by name, so the JSON keys must match the field names exactly.
 */
package cc.lorraria.heshan.activity.zgy_Heshan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZgyFpObj_Heshan {
		private String llym;
		private String zzh;
		private String zdm;
		private String zdmc;
		private String jhq;
		private String yxrq;
		private String lly;
		private String rn;
		
		
		public static ZgyFpObj_Heshan objectFromData(String str) {

			return new Gson().fromJson(str, ZgyFpObj_Heshan.class);
		}

		/**
		 * Reads the key's value as text and parses that text; bad outer JSON or a missing key is
		 * logged and gives null.
		 */
		public static ZgyFpObj_Heshan objectFromData(String str, String key) {

			try {
				JSONObject jsonObject = new JSONObject(str);

				return new Gson().fromJson(jsonObject.getString(key), ZgyFpObj_Heshan.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		public static List<ZgyFpObj_Heshan> arrayZgyFpObjFromData(String str) {

			// The anonymous TypeToken subclass keeps the ArrayList element type, which a plain
			// class literal would lose to erasure.
			Type listType = new TypeToken<ArrayList<ZgyFpObj_Heshan>>() {
			}.getType();

			return new Gson().fromJson(str, listType);
		}

		/**
		 * Works like the one-argument form, except that a JSONException (bad outer JSON or a
		 * missing key) gives an empty list instead of null.
		 */
		public static List<ZgyFpObj_Heshan> arrayZgyFpObjFromData(String str, String key) {

			try {
				JSONObject jsonObject = new JSONObject(str);
				Type listType = new TypeToken<ArrayList<ZgyFpObj_Heshan>>() {
				}.getType();

				return new Gson().fromJson(jsonObject.getString(key), listType);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return new ArrayList<ZgyFpObj_Heshan>();
		}

		public String getLlym() {
			return llym;
		}

		public void setLlym(String llym) {
			this.llym = llym;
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
