/*
 * A plain data holder of fourteen String fields and three doubles, with accessors only. It has no
 * parsing and does not implement Serializable, so the class itself only stores and returns values.
 */
package cc.lorraria.guitang.bean;

public class LdZhekuanObj_Guitang {

    private String sqs;
    private String jzl;
    private String sfyf;
    private String dksl;
    private String rws;
    /**
     * zk is text while zkv below is a double. They are independent fields, and setting one never
     * updates the other.
     */
    private String zk;
    private String wsf;
    private String sf;
    private String fssl;
    private String rn;
    private String wyf;
    private String yf;
    /**
     * id is a String in this class, whereas InCarBean keeps id as an int.
     */
    private String id;
    private String mc;
    /**
     * The three double fields start at 0.0 and are the only numeric values here, so arithmetic can
     * use them without parsing, unlike the String fields.
     */
    private double wcv;
    private double djv;
    private double zkv;

    /**
     * The accessors are grouped differently from the field declarations: id and mc come first, the
     * doubles near the end and rn last.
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

    public String getRws() {
        return rws;
    }

    public void setRws(String rws) {
        this.rws = rws;
    }

    public double getWcv() {
        return wcv;
    }

    public void setWcv(double wcv) {
        this.wcv = wcv;
    }

    public double getDjv() {
        return djv;
    }

    public void setDjv(double djv) {
        this.djv = djv;
    }

    public double getZkv() {
        return zkv;
    }

    public void setZkv(double zkv) {
        this.zkv = zkv;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
