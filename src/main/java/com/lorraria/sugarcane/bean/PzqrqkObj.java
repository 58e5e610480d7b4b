/*
 * Holds three String values that start empty; the same three fields are repeated, not inherited,
 * in the Cun, Dui and Xiang variants, which each add one more pair of fields.
 */
package com.lorraria.sugarcane.bean;

/**
 * Description : 品种确认情况-按品种统计
 *
 * 未签合数
 * 按时回签
 * 不按时回签
 */
public class PzqrqkObj {
    private String wqrs = "";
    private String asks = "";
    private String bks = "";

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
