/*
 * A Serializable holder with two int fields and seven String fields, each with a plain getter and
 * setter. The ints read 0 and the Strings read null until set, and no parsing helper exists here.
 */
package cc.lorraria.dongya.bean;

import java.io.Serializable;

public class InfoObj implements Serializable {
    /**
     * ID and type are primitive ints, so an unset value and an explicit 0 look the same to readers
     * of the getters. They can never be null, unlike the String fields.
     */
    private int ID;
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
