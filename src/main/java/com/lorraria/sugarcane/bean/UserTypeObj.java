package com.lorraria.sugarcane.bean;

import java.io.Serializable;

/**
 * A user type to choose: its name and the value sent.
 */
public class UserTypeObj implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
