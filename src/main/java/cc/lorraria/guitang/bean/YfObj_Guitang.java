/*
 * Holds one record of a vehicle, its driver, its station and its weights, with every field bound
 * to a JSON key of the same name because no annotations are present. Four static helpers parse it
 * with Gson. Two read the given text directly as an object or an array. The other two first open
 * the text with org.json, take the value under a key, and parse that nested text. The keyed
 * variants differ on failure: the object form returns null and the list form returns an empty
 * list.
 */
package cc.lorraria.guitang.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证对象
 * */
public class YfObj_Guitang implements Serializable {

	
	/**
	 * Every field is an unannotated String, so each JSON key must match the field name exactly,
	 * and an absent key leaves the field null.
	 */
	private String cph; //车牌号
	private String sjmc; //司机名称
	private String zzh; //站点编号
	private String zdmc; //站点名称
	private String mz;
	private String pp; //品牌
	private String jz;//净重
	private String zz;//总重
	private String yy; //原因
	private String yf; //已否
	private String mzs; //明渣数
	private String pzs; //普渣数
	private String rn; //入箱
	private String yj; //油价
	private String zcf; //装车费
	private String zzmc; //站名称
	private String dmc; //地名称
	
	//从json解析出对象
	public static YfObj_Guitang objectFromData(String str) {
 
        return new Gson().fromJson(str, YfObj_Guitang.class);
    }
 
    /**
     * org.json raises JSONException when str is not a JSON object or has no entry for key; the
     * exception is printed and null is returned, so callers must check for null. Gson syntax
     * errors in the nested text are unchecked and are not caught here.
     */
    public static YfObj_Guitang objectFromData(String str, String key) {
 
        try {
            JSONObject jsonObject = new JSONObject(str);
 
            return new Gson().fromJson(jsonObject.getString(key),
                    YfObj_Guitang.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
 //从json array解析出对象列表
    public static List<YfObj_Guitang> arraYfObjFromData(String str) {
 
        Type listType = new TypeToken<ArrayList<YfObj_Guitang>>() {
        }.getType();
 
        return new Gson().fromJson(str, listType);
    }
 
    /**
     * On JSONException the caller gets an empty mutable list instead of null, so the result can be
     * iterated without a check, unlike the single-object variant above.
     */
    public static List<YfObj_Guitang> arrayYfObjFromData(String str, String key) {
 
        try {
            JSONObject jsonObject = new JSONObject(str);
 
            // The TypeToken keeps the generic element type at runtime so Gson builds YfObj_Guitang
            // entries.
            Type listType = new TypeToken<ArrayList<YfObj_Guitang>>() {
            }.getType();
 
            return new Gson()
                    .fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
 
    
	public String getCph() {
		return cph;
	}
	public void setCph(String cph) {
		this.cph = cph;
	}
	public String getSjmc() {
		return sjmc;
	}
	public void setSjmc(String sjmc) {
		this.sjmc = sjmc;
	}
	public String getZzh() {
		return zzh;
	}
	public void setZzh(String zzh) {
		this.zzh = zzh;
	}
	public String getZdmc() {
		return zdmc;
	}
	public void setZdmc(String zdmc) {
		this.zdmc = zdmc;
	}
	public String getMz() {
		return mz;
	}
	public void setMz(String mz) {
		this.mz = mz;
	}
	public String getPp() {
		return pp;
	}
	public void setPp(String pp) {
		this.pp = pp;
	}
	public String getJz() {
		return jz;
	}
	public void setJz(String jz) {
		this.jz = jz;
	}
	public String getZz() {
		return zz;
	}
	public void setZz(String zz) {
		this.zz = zz;
	}
	public String getYy() {
		return yy;
	}
	public void setYy(String yy) {
		this.yy = yy;
	}
	public String getYf() {
		return yf;
	}
	public void setYf(String yf) {
		this.yf = yf;
	}
	public String getMzs() {
		return mzs;
	}
	public void setMzs(String mzs) {
		this.mzs = mzs;
	}
	public String getPzs() {
		return pzs;
	}
	public void setPzs(String pzs) {
		this.pzs = pzs;
	}
	public String getRn() {
		return rn;
	}
	public void setRn(String rn) {
		this.rn = rn;
	}
	public String getYj() {
		return yj;
	}
	public void setYj(String yj) {
		this.yj = yj;
	}
	public String getZcf() {
		return zcf;
	}
	public void setZcf(String zcf) {
		this.zcf = zcf;
	}
	public String getZzmc() {
		return zzmc;
	}
	public void setZzmc(String zzmc) {
		this.zzmc = zzmc;
	}
	public String getDmc() {
		return dmc;
	}
	public void setDmc(String dmc) {
		this.dmc = dmc;
	}
	
	
}
