/*
 * Plain holder of six strings with getters and setters; it has no JSON factories and is not
 * Serializable.
 */
package cc.lorraria.guitang.bean;

public class DuiObj_Guitang
{

    /**
     * gcs, ljjc, jtjc and ztjc start as empty strings, so their getters return non-null until a
     * setter stores null, while dm and dmc start as null.
     */
    private String gcs="";
    private String ljjc="";
    private String jtjc="";
    private String ztjc="";
    private String dm;
    private String dmc;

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

}
