package com.lorraria.sugarcane.bean;

/**
 * A user type to choose: its name and the value sent.
 */
public class UserTypeObj {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
