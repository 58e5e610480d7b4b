/*
 * Holds six String values, each initialised to "", so every getter returns "" rather than null
 * until a setter stores something else, including null. gcs, ljjc, jtjc and ztjc are the same four
 * fields DuiObj carries. This class is not Serializable and has no JSON helpers.
 */
package cc.lorraria.dongya.bean;

public class CountryObj {
    private String xm = "";

    private String xmc = "";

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
}
