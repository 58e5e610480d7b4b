/*
 * Reads records holding an int ID and three strings from JSON with Gson, either directly or from
 * the value stored under a key of a wrapping JSON object. Every call builds its own Gson.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class News {

    public static News objectFromData(String str) {

        return new Gson().fromJson(str, News.class);
    }

    /**
     * Prints the stack trace and returns null when str is not a JSON object or lacks key.
     */
    public static News objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), News.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<News> arrayNewsFromData(String str) {

        Type listType = new TypeToken<ArrayList<News>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Returns an empty list instead of null on a JSONException. Gson syntax errors are unchecked
     * and escape to the caller.
     */
    public static List<News> arrayNewsFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<News>>(){}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Gson maps by field name, so the JSON keys must be spelled ID, Link, Title and AddTime with
     * this exact capitalisation. A missing ID reads as 0.
     */
    private int ID;
    private String Link;
    private String Title;
    private String AddTime;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }
}
