/*
 * Holds three String fields and builds instances from JSON with Gson, either one object or a list.
 * The keyed variants first parse the outer text with org.json, take the value under the key via
 * getString and hand that text to Gson, while the unkeyed variants parse the whole text directly.
 * Gson matches JSON keys to field names exactly.
 */
package cc.lorraria.guitang.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuobangXhObj_Guitang {

    private String xh;
    private String cph;
    private String rq;

    public static GuobangXhObj_Guitang objectFromData(String str) {

        return new Gson().fromJson(str, GuobangXhObj_Guitang.class);
    }

    public static GuobangXhObj_Guitang objectFromData(String str, String key) {

        // A JSONException from bad outer text or a missing key is caught and printed, and the
        // method returns null. A JsonSyntaxException from Gson on the inner text is not caught
        // here and reaches the caller.
        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), GuobangXhObj_Guitang.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<GuobangXhObj_Guitang> arrayGuobangXhObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<GuobangXhObj_Guitang>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<GuobangXhObj_Guitang> arrayGuobangXhObjFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<GuobangXhObj_Guitang>>(){}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }
}
