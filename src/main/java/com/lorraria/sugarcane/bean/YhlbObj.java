/*
 * Holds one entry of the users list as five strings with getters only. Only reflection can fill
 * the fields, and a missing value stays null.
 */
package com.lorraria.sugarcane.bean;

/**
 * A user of the users list (用户列表).
 */
public class YhlbObj {

    private String userName;
    private String name;
    private String type;
    private String tcName;
    private String rn;

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTcName() {
        return tcName;
    }

    public String getRn() {
        return rn;
    }
}
