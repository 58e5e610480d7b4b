/*
 * Models one user record read from JSON with Gson and turns the coded bc and zjbs fields into
 * Chinese display labels. objectFromData and arrayFromData each build a fresh Gson. getBcName and
 * getGwName read the stored codes without changing them.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MjUser {
    public static MjUser objectFromData(String str) {

        return new Gson().fromJson(str, MjUser.class);
    }

    public static List<MjUser> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<MjUser>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Each SerializedName repeats the field's own name, which pins the JSON key so that renaming
     * the Java field does not change what Gson reads or writes.
     */
    @SerializedName("ID")
    private int ID;
    @SerializedName("name")
    private String name;
    @SerializedName("lxdh")
    private String lxdh;
    @SerializedName("type")
    private String type;
    @SerializedName("bc")
    private String bc;//班次（甲班：1 乙班：2 丙班：3）
    @SerializedName("zjbs")
    private String zjbs;//岗位(一检：1 二检：2)
    @SerializedName("gh")
    private String gh;
    @SerializedName("rn")
    private int rn;

    /**
     * Matches bc exactly as text with the constant on the left, so a null bc returns "" instead of
     * throwing. For example, bc "2" gives 乙班, while "02" or " 2" falls through to "".
     */
    public String getBcName() {
        if ("1".equals(bc)) {
            return "甲班";
        }else if ("2".equals(bc)) {
            return "乙班";
        }else if ("3".equals(bc)) {
            return "丙班";
        }else {
            return "";
        }
    }

    /**
     * Uses the same pattern for zjbs: only "1" and "2" are mapped, and any other value, including
     * null or "3", returns an empty string.
     */
    public String getGwName() {
        if ("1".equals(zjbs)) {
            return "一检";
        }else if ("2".equals(zjbs)) {
            return "二检";
        }else {
            return "";
        }
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBc() {
        return bc;
    }

    public void setBc(String bc) {
        this.bc = bc;
    }

    public String getZjbs() {
        return zjbs;
    }

    public void setZjbs(String zjbs) {
        this.zjbs = zjbs;
    }

    public String getGh() {
        return gh;
    }

    public void setGh(String gh) {
        this.gh = gh;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }
}
