/*
 * Plain holder for two String fields with getters and setters; both fields start as null, and
 * nothing here validates them.
 */
package cc.lorraria.dongya.bean;

public class PzObj {


    /**
     * pzm
     * pzmc
     */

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
