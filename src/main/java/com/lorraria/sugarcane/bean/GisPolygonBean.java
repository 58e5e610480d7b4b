package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * A parcel's outline as GeoJSON gives it: rings of [longitude, latitude] points.
 */
public class GisPolygonBean {

    public static GisPolygonBean objectFromData(String str) {

        return new Gson().fromJson(str, GisPolygonBean.class);
    }

    private String type;
    private List<List<List<Double>>> coordinates;

    public List<List<List<Double>>> getCoordinates() {
        return coordinates;
    }
}
