/*
 * Holds one reportable plan or one report as string fields with getters only. They can be set only
 * by a reader that writes fields directly, such as a JSON parser, and any key the answer leaves
 * out stays null. Being Serializable, the object can be passed whole between screens, and the one
 * setter lets a list mark it as picked.
 */
package cc.lorraria.heshan.bean;

import java.io.Serializable;

/**
 * One plan that can be reported (报进), or one report: the keys of ProgHandle_heshan and SelectBJ.
 * choice is the tick of the list, not from the answer.
 */
public class BjObj_Heshan implements Serializable {
    /**
     * None of the string fields has a default, so each one is null until a reader fills it.
     */
    private String zzh;
    private String zzdh;
    private String zzm;
    private String zzmc;
    private String zdm;
    private String zdmc;
    private String jhq;
    private String yxrq;
    private String lxdh;
    private String bjpz;
    private String bjbjr;
    private String bjytky;
    private String bjcx;
    private String yjzc;
    private String sfjz;
    private String sflz;
    private String ytky;
    private String cx;
    private String pz;
    private String bjr;
    private String bjrs;
    private String state;
    private String rn;
    /**
     * The list's selection flag is false by default. It is not transient, so it is serialized with
     * the rest, and an object passed to another screen keeps its tick.
     */
    private boolean choice;

    public String getZzh() {
        return zzh;
    }

    public String getZzdh() {
        return zzdh;
    }

    public String getZzm() {
        return zzm;
    }

    public String getZzmc() {
        return zzmc;
    }

    public String getZdm() {
        return zdm;
    }

    public String getZdmc() {
        return zdmc;
    }

    public String getJhq() {
        return jhq;
    }

    public String getYxrq() {
        return yxrq;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getBjpz() {
        return bjpz;
    }

    public String getBjbjr() {
        return bjbjr;
    }

    public String getBjytky() {
        return bjytky;
    }

    public String getBjcx() {
        return bjcx;
    }

    public String getYjzc() {
        return yjzc;
    }

    public String getSfjz() {
        return sfjz;
    }

    public String getSflz() {
        return sflz;
    }

    public String getYtky() {
        return ytky;
    }

    public String getCx() {
        return cx;
    }

    public String getPz() {
        return pz;
    }

    public String getBjr() {
        return bjr;
    }

    public String getBjrs() {
        return bjrs;
    }

    public String getState() {
        return state;
    }

    public String getRn() {
        return rn;
    }

    public boolean isChoice() {
        return choice;
    }

    /**
     * This is the only setter, so a list can tick or untick a plan without touching the plan's
     * data.
     */
    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
