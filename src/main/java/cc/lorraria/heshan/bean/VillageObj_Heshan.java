/*
 * Holder for cm and cmc plus four more string fields, with plain getters and setters and no logic.
 */
package cc.lorraria.heshan.bean;

public class VillageObj_Heshan {
    private String cm;
    private String cmc;
    /**
     * gcs, ljjc, jtjc and ztjc start as empty strings while cm and cmc start null, so only the
     * first four can be used without a null check on a fresh instance.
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
