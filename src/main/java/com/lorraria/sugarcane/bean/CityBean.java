/*
 * Parses a JSON array of counties into CityBean items with Gson. Each item holds a county name and
 * its area id.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A county of assets/city.json and its weather area id.
 */
public class CityBean {

    public static List<CityBean> arrayCityFromData(String str) {

        // The TypeToken carries ArrayList<CityBean> so that Gson builds CityBean elements.
        Type listType = new TypeToken<ArrayList<CityBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    private String countyname;
    private String areaid;

    public String getCountyname() {
        return countyname;
    }

    public String getAreaid() {
        return areaid;
    }
}
