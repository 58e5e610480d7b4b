/*
 * Plain serializable record of one info entry: an int ID and type, info and reply text, a phone, a
 * replier, a dbName and two time strings, each exposed through a getter/setter pair with no
 * checks.
 */
package cc.lorraria.heshan.bean;

import java.io.Serializable;

public class InfoObj_Heshan implements Serializable {

    /**
     * Upper-case field name, so Gson mapping this class by field name would use the key "ID"; both
     * int fields read 0 until set.
     */
    private int ID;

    private int type;
    /**
     * String fields start null, and their setters store whatever they receive, including null.
     */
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
