/*
 * Keeps five String values that start empty, with plain accessors and no parsing, checks or
 * trimming. Its wqrs, asks and bks fields repeat those of PzqrqkObj rather than inheriting them,
 * so a change to that group has to be made in each of the four Pzqrqk classes.
 */
package com.lorraria.sugarcane.bean;

/**
 * Description : 品种确认情况-按队镇/场统计 - 队镇
 *
 * 队（镇）码
 * 队（镇）名
 * 未签合数
 * 按时回签
 * 不按时回签
 */
public class PzqrqkDuiObj {
    private String dm = "";
    private String dmc = "";
    private String wqrs = "";
    private String asks = "";
    private String bks = "";

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getDmc() {
        return dmc;
    }

    public void setDmc(String dmc) {
        this.dmc = dmc;
    }

    public String getWqrs() {
        return wqrs;
    }

    public void setWqrs(String wqrs) {
        this.wqrs = wqrs;
    }

    public String getAsks() {
        return asks;
    }

    public void setAsks(String asks) {
        this.asks = asks;
    }

    public String getBks() {
        return bks;
    }

    public void setBks(String bks) {
        this.bks = bks;
    }
}
