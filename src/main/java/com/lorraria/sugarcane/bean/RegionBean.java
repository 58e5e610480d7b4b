package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A region (乡, 村 or 屯) to choose: its code and name.
 */
public class RegionBean {

    public static List<RegionBean> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<RegionBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
