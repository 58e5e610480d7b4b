/*
 * Holds one advertisement with getters only. arrayFromData turns the text of a JSON array into a
 * list of these with Gson.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One advertisement of GetAdverting: its picture, name and the page a tap opens (openStatus "1").
 */
public class AdBean {

    public static List<AdBean> arrayFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build AdBean items instead of plain maps.
        Type listType = new TypeToken<ArrayList<AdBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    private String iconUrl;
    private String adName;
    private String openStatus;
    private String openUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAdName() {
        return adName;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
