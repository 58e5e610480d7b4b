/*
 * Carries one message record that Gson builds from JSON, either singly or as a list, and getZzMsg
 * builds a one-line summary from three of its fields. No field has an initial value, so any key
 * absent from the JSON leaves its field null.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PushMsgBean {
    @SerializedName("zzm")
    private String zzm;
    @SerializedName("zzmc")
    private String zzmc;
    @SerializedName("title")
    private String title;
    @SerializedName("lxdh")
    private String lxdh;
    @SerializedName("action")
    private String action;
    @SerializedName("pz")
    private String pz;
    @SerializedName("zl")
    private String zl;
    @SerializedName("content")
    private String content;

    public static PushMsgBean objectFromData(String str) {

        return new Gson().fromJson(str, PushMsgBean.class);
    }

    public static List<PushMsgBean> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<PushMsgBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getZzMsg() {
        // zzmc must be non-null because it is trimmed, while String.format prints a null pz or zl
        // as the text null; for zzmc " A ", pz "B" and zl "12" the result is 蔗主：A 品种：B 重量：12kg.
        return String.format("蔗主：%s 品种：%s 重量：%skg", zzmc.trim(), pz,zl);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getZzm() {
        return zzm;
    }

    public void setZzm(String zzm) {
        this.zzm = zzm;
    }

    public String getZzmc() {
        return zzmc;
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getPz() {
        return pz;
    }

    public void setPz(String pz) {
        this.pz = pz;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
