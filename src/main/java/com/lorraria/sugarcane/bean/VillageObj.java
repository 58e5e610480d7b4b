/*
 * Holds eighteen String values with a getter and setter for each and no other logic. Sixteen start
 * as empty strings while cm and cmc start null, so only those two getters can return null on a
 * fresh instance; unlike several of its siblings, the class is not Serializable.
 */
package com.lorraria.sugarcane.bean;

public class VillageObj {
    private String gcs = "";
    /**
     * cmc and cm have no initial value, so code that displays or compares them on a fresh object
     * must handle null; for example, getCmc().length() would throw before setCmc runs.
     */
    private String cmc;
    private String cm;
    private String ljjc = "";
    private String jtjc = "";
    private String ztjc = "";
    private String jsljjc = "";

    /**
     * ljkz/pkzv, jsljkz/jspkzv and fjsljkz/fjspkzv form three parallel pairs by name, but each
     * field is stored and read independently, and nothing here keeps the pairs consistent.
     */
    private String ljkz = "";
    private String pkzv = "";
    private String jsljkz = "";
    private String jspkzv = "";
    private String fjsljkz = "";
    private String fjspkzv = "";
    private String ljyl = "";
    private String ljjz = "";
    private String jtbjjz = "";
    private String ljbjjz = "";
    /**
     * jsjtjc is declared apart from the other jc fields above but is handled the same way, with an
     * empty-string default and a plain getter and setter.
     */
    private String jsjtjc = "";

    public String getGcs() {
        return gcs;
    }

    public void setGcs(String gcs) {
        this.gcs = gcs;
    }

    public String getLjjc() {
        return ljjc;
    }

    public void setLjjc(String ljjc) {
        this.ljjc = ljjc;
    }

    public String getJtjc() {
        return jtjc;
    }

    public void setJtjc(String jtjc) {
        this.jtjc = jtjc;
    }

    public String getZtjc() {
        return ztjc;
    }

    public void setZtjc(String ztjc) {
        this.ztjc = ztjc;
    }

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

    public String getJsljjc() {
        return jsljjc;
    }

    public void setJsljjc(String jsljjc) {
        this.jsljjc = jsljjc;
    }

    public String getLjkz() {
        return ljkz;
    }

    public void setLjkz(String ljkz) {
        this.ljkz = ljkz;
    }

    public String getPkzv() {
        return pkzv;
    }

    public void setPkzv(String pkzv) {
        this.pkzv = pkzv;
    }

    public String getJsljkz() {
        return jsljkz;
    }

    public void setJsljkz(String jsljkz) {
        this.jsljkz = jsljkz;
    }

    public String getJspkzv() {
        return jspkzv;
    }

    public void setJspkzv(String jspkzv) {
        this.jspkzv = jspkzv;
    }

    public String getFjsljkz() {
        return fjsljkz;
    }

    public void setFjsljkz(String fjsljkz) {
        this.fjsljkz = fjsljkz;
    }

    public String getFjspkzv() {
        return fjspkzv;
    }

    public void setFjspkzv(String fjspkzv) {
        this.fjspkzv = fjspkzv;
    }

    public String getLjyl() {
        return ljyl;
    }

    public void setLjyl(String ljyl) {
        this.ljyl = ljyl;
    }

    public String getLjjz() {
        return ljjz;
    }

    public void setLjjz(String ljjz) {
        this.ljjz = ljjz;
    }

    public String getJtbjjz() {
        return jtbjjz;
    }

    public void setJtbjjz(String jtbjjz) {
        this.jtbjjz = jtbjjz;
    }

    public String getLjbjjz() {
        return ljbjjz;
    }

    public void setLjbjjz(String ljbjjz) {
        this.ljbjjz = ljbjjz;
    }

    public String getJsjtjc() {
        return jsjtjc;
    }

    public void setJsjtjc(String jsjtjc) {
        this.jsjtjc = jsjtjc;
    }
}
