/*
 * Holds five String values, each starting as an empty string, so its getter returns "" until a
 * setter stores something else, null included. Three of them, wqrs, asks and bks, recur in
 * PzqrqkDuiObj, PzqrqkObj and PzqrqkXiangObj with no shared supertype, so each class must be read
 * separately.
 */
package com.lorraria.sugarcane.bean;

public class PzqrqkCunObj {

    private String cm = "";
    private String cmc = "";
    private String wqrs = "";
    private String asks = "";
    private String bks = "";

    public String getCm() {
        return cm;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public String getCmc() {
        return cmc;
    }

    public void setCmc(String cmc) {
        this.cmc = cmc;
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
