/*
 * Maps one JSON record to a bean through Gson, with static helpers that parse one object or an
 * array. Every field carries @SerializedName with its exact JSON key, so the Java field names can
 * change without altering what is read or written; this includes the capitalized ID and UserPhone.
 * ID and rn are ints that default to 0 when absent, and the other nine fields are strings that
 * start null.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DXPhoneInfo {

    @SerializedName("ID")
    private int ID;
    /**
     * Gson matches keys case-sensitively, so JSON that spells this key userPhone leaves the field
     * null.
     */
    @SerializedName("UserPhone")
    private String UserPhone;
    @SerializedName("newPhone")
    private String newPhone;
    @SerializedName("oldPhone")
    private String oldPhone;
    @SerializedName("zzm")
    private String zzm;
    @SerializedName("zzmc")
    private String zzmc;
    @SerializedName("dbname")
    private String dbname;
    @SerializedName("dtt")
    private String dtt;
    @SerializedName("param")
    private String param;
    @SerializedName("tcName")
    private String tcName;
    @SerializedName("rn")
    private int rn;

    public static DXPhoneInfo objectFromData(String str) {

        return new Gson().fromJson(str, DXPhoneInfo.class);
    }

    /**
     * The TypeToken keeps ArrayList<DXPhoneInfo> at runtime, so the elements become DXPhoneInfo
     * objects. Null or empty input returns null, and malformed JSON throws JsonSyntaxException.
     */
    public static List<DXPhoneInfo> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<DXPhoneInfo>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    /**
     * The parameter has the same capitalized name as the field, so this. is needed to assign the
     * field rather than the parameter.
     */
    public void setUserPhone(String UserPhone) {
        this.UserPhone = UserPhone;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public String getOldPhone() {
        return oldPhone;
    }

    public void setOldPhone(String oldPhone) {
        this.oldPhone = oldPhone;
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

    public String getDbname() {
        return dbname;
    }

    public void setDbname(String dbname) {
        this.dbname = dbname;
    }

    public String getDtt() {
        return dtt;
    }

    public void setDtt(String dtt) {
        this.dtt = dtt;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getTcName() {
        return tcName;
    }

    public void setTcName(String tcName) {
        this.tcName = tcName;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }
}
