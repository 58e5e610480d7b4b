/*
 * Serializable pair of string fields, cmc and fl, with plain getters and setters and no JSON
 * factories of its own.
 */
package cc.lorraria.guitang.bean;

import java.io.Serializable;

public class CxObj_Guitang implements Serializable {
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
