/*
 * Holds the dispatched-car figures of one region with getters only, as five numbered cxm/cx pairs,
 * one pair for each car type. Each car type is a separate pair of fields rather than an indexed
 * list, so callers read types 1 to 5 through separate getters. A sixth type would need new fields
 * and getters.
 */
package com.lorraria.sugarcane.bean;

/**
 * Dispatched cars (已派车) of one region, by car type 1 to 5.
 */
public class YpcObj {

    private String id;
    private String mc;
    private String ypc;
    private String cxm1;
    private String cxm2;
    private String cxm3;
    private String cxm4;
    private String cxm5;
    private String cx1;
    private String cx2;
    private String cx3;
    private String cx4;
    private String cx5;

    public String getId() {
        return id;
    }

    public String getMc() {
        return mc;
    }

    public String getYpc() {
        return ypc;
    }

    public String getCxm1() {
        return cxm1;
    }

    public String getCxm2() {
        return cxm2;
    }

    public String getCxm3() {
        return cxm3;
    }

    public String getCxm4() {
        return cxm4;
    }

    public String getCxm5() {
        return cxm5;
    }

    public String getCx1() {
        return cx1;
    }

    public String getCx2() {
        return cx2;
    }

    public String getCx3() {
        return cx3;
    }

    public String getCx4() {
        return cx4;
    }

    public String getCx5() {
        return cx5;
    }
}
