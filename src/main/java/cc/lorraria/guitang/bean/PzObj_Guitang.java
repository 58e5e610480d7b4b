/*
 * Stores two String fields, pzm and pzmc, with plain getters and setters and no other logic.
 */
package cc.lorraria.guitang.bean;

public class PzObj_Guitang {
    private String pzm;
    private String pzmc;

    public String getPzm() {
        return pzm;
    }

    public void setPzm(String pzm) {
        this.pzm = pzm;
    }

    public String getPzmc() {
        return pzmc;
    }

    public void setPzmc(String pzmc) {
        this.pzmc = pzmc;
    }
}
