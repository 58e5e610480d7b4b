/*
 * Plain holder for six String fields with pass-through getters and setters and no parsing or
 * checks of its own.
 */
package cc.lorraria.dongya.bean;

public class VillageObj {
    /**
     * cm
     * cmc
     * gcs
     * ljjc
     * jtjc
     * ztjc
     */

    private String cm;
    private String cmc;
    /**
     * Fields from here down start as "", while cm and cmc above start as null. A fresh instance
     * therefore gives "" from getGcs() but null from getCm(), and callers must allow for both.
     */
    private String gcs = "";
    private String ljjc = "";
    private String jtjc = "";
    private String ztjc = "";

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
}
