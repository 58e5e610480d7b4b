/*
 * Three-field bean that Gson fills from JSON, with static helpers that parse one object or an
 * array. cmc and fl are strings that start null, while cs is an int that stays 0 when its key is
 * missing.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CxObj implements Serializable {

    private String cmc;
    private String fl;
    private int cs;

    public static CxObj objectFromData(String str) {

        return new Gson().fromJson(str, CxObj.class);
    }

    /**
     * Returns null for null or empty input. A non-numeric cs value makes Gson throw
     * JsonSyntaxException.
     */
    public static List<CxObj> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<CxObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getCmc() {
        return cmc;
    }

    public void setCmc(String cmc) {
        this.cmc = cmc;
    }

    public String getFl() {
        return fl;
    }

    public void setFl(String fl) {
        this.fl = fl;
    }

    public int getCs() {
        return cs;
    }

    public void setCs(int cs) {
        this.cs = cs;
    }
}
