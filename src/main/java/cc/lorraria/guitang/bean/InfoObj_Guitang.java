/*
 * A plain record of nine fields with getters and setters and no parsing of its own. Because it
 * implements Serializable and every field is an int or a String, a whole instance can be written
 * and read with Java object serialization.
 */
package cc.lorraria.guitang.bean;

import java.io.Serializable;

public class InfoObj_Guitang implements Serializable {

    /**
     * The field name is all capitals, so a reflective mapping keyed on field names, such as Gson's
     * default, looks for "ID" and not "id".
     */
    private int ID;
    /**
     * Held as an int, so an instance whose type was never set reports 0.
     */
    private int type;
    private String info;
    private String phone;
    private String reInfo;
    private String rePeople;
    private String dbName;
    private String infoTime;
    private String reinfoTime;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReInfo() {
        return reInfo;
    }

    public void setReInfo(String reInfo) {
        this.reInfo = reInfo;
    }

    public String getRePeople() {
        return rePeople;
    }

    public void setRePeople(String rePeople) {
        this.rePeople = rePeople;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getInfoTime() {
        return infoTime;
    }

    public void setInfoTime(String infoTime) {
        this.infoTime = infoTime;
    }

    public String getReinfoTime() {
        return reinfoTime;
    }

    public void setReinfoTime(String reinfoTime) {
        this.reinfoTime = reinfoTime;
    }
}
