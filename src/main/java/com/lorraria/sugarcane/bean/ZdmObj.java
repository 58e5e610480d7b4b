package com.lorraria.sugarcane.bean;

/**
 * A field (地块) of a grower and the cane variety planted on it.
 */
public class ZdmObj {

    private String zdm;
    private String zdmc;
    private String pzm;
    private String pzmc;

    public String getZdm() {
        return zdm;
    }

    public String getZdmc() {
        return zdmc;
    }

    public String getPzm() {
        return pzm;
    }

    public String getPzmc() {
        return pzmc;
    }
}
