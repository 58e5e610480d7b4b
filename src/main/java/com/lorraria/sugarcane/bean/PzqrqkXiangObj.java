/*
 * Keeps five String values, each initialised to an empty string so its getter returns "" until
 * set. Setters store whatever reference they get, null included, with no trimming or checks, and
 * nothing here parses or formats the values.
 */
package com.lorraria.sugarcane.bean;

/**
 * Description :  品种确认情况-按乡镇/场统计- 乡场
 *
 * 乡（场）码
 * 乡（场）名
 * 未签合数
 * 按时回签
 * 不按时回签
 */
public class PzqrqkXiangObj {
    private String xm = "";
    private String xmc = "";
    private String wqrs = "";
    private String asks = "";
    private String bks = "";

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXmc() {
        return xmc;
    }

    public void setXmc(String xmc) {
        this.xmc = xmc;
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
