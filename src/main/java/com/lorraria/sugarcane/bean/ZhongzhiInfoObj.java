/*
 * Holds one unit's planting figures as four strings, each with a getter and a setter. Nothing is
 * checked, so the area zzmj stays text and callers must parse it themselves.
 */
package com.lorraria.sugarcane.bean;

/**
 * Planting (种植) of one unit: its id, name, growers and area.
 */
public class ZhongzhiInfoObj {

    private String id;
    private String mc;
    private String gc;
    private String zzmj;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getGc() {
        return gc;
    }

    public void setGc(String gc) {
        this.gc = gc;
    }

    public String getZzmj() {
        return zzmj;
    }

    public void setZzmj(String zzmj) {
        this.zzmj = zzmj;
    }
}
