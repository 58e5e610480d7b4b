/*
 * A Serializable pair of String fields, cmc and fl, both null until set.
 */
package cc.lorraria.dongya.bean;

import java.io.Serializable;

public class CxObj implements Serializable {
    private String cmc;
    private String fl;

    public String getCmc() {
        return cmc;
    }

    public void setCmc(String cmc) {
        this.cmc = cmc;
    }

    public String getFl() {
        return fl;
    }

    public void setFl(String fl) {
        this.fl = fl;
    }
}
