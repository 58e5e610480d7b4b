/*
 * Maps a three-field JSON record with Gson, as one object or as a list, either from the text
 * itself or from the value under a key of an outer JSON object, which is parsed with org.json
 * first and whose value is then handed to Gson as text.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuobangXhObj {

    private String xh;
    private String cph;
    private String rq;

    public static GuobangXhObj objectFromData(String str) {

        return new Gson().fromJson(str, GuobangXhObj.class);
    }

    /**
     * Outer-JSON or missing-key errors are caught, logged and turned into null; Gson errors in the
     * inner text are not caught and propagate.
     */
    public static GuobangXhObj objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), GuobangXhObj.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<GuobangXhObj> arrayGuobangXhObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<GuobangXhObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * The same caught errors return an empty list here instead of null, so callers can iterate
     * without a null check.
     */
    public static List<GuobangXhObj> arrayGuobangXhObjFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<GuobangXhObj>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<GuobangXhObj>();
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
