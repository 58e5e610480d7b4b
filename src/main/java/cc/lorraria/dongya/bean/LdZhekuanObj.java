/*
 * Plain holder for thirteen String values, with a getter and setter per field and no parsing or
 * checks of its own. Unlike LdObj it has no static factories and does not implement Serializable.
 * None of its fields has a default, so each getter returns null until the matching setter or some
 * other writer fills the field.
 */
package cc.lorraria.dongya.bean;

public class LdZhekuanObj {


    /**
     * id
     * mc
     * jzl
     * zk
     * sf
     * wsf
     * yf
     * sfyf
     * wyf
     * dksl
     * fssl
     * sqs
     * rn
     */

    private String id;
    private String mc;
    private String jzl;
    private String zk;
    private String sf;
    private String wsf;
    private String yf;
    private String sfyf;
    private String wyf;
    private String dksl;
    private String fssl;
    private String sqs;
    private String rn;


    /**
     * Getters and setters pass values through unchanged, so numeric-looking text stays a String
     * and any arithmetic needs parsing by the caller. Setters also accept null, which the getter
     * then returns as is.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getJzl() {
        return jzl;
    }

    public void setJzl(String jzl) {
        this.jzl = jzl;
    }

    public String getZk() {
        return zk;
    }

    public void setZk(String zk) {
        this.zk = zk;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public String getWsf() {
        return wsf;
    }

    public void setWsf(String wsf) {
        this.wsf = wsf;
    }

    public String getYf() {
        return yf;
    }

    public void setYf(String yf) {
        this.yf = yf;
    }

    public String getSfyf() {
        return sfyf;
    }

    public void setSfyf(String sfyf) {
        this.sfyf = sfyf;
    }

    public String getWyf() {
        return wyf;
    }

    public void setWyf(String wyf) {
        this.wyf = wyf;
    }

    public String getDksl() {
        return dksl;
    }

    public void setDksl(String dksl) {
        this.dksl = dksl;
    }

    public String getFssl() {
        return fssl;
    }

    public void setFssl(String fssl) {
        this.fssl = fssl;
    }

    public String getSqs() {
        return sqs;
    }

    public void setSqs(String sqs) {
        this.sqs = sqs;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
