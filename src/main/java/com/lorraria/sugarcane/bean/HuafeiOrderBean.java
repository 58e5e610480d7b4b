/*
 * Converts one JSON record, or a JSON array of such records, into plain Java objects using Gson.
 * The two static factories are the parsing entry points. Each builds a fresh Gson instance, which
 * fills the fields reflectively by matching the keys named in the @SerializedName annotations, so
 * the getters and setters play no part in parsing. When a key is absent, int and double fields
 * read 0 and most String fields stay null, while three String fields start as empty strings. The
 * accessors then read or replace single fields, with no checks or side effects.
 */
package com.lorraria.sugarcane.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson builds instances through the implicit no-argument constructor, so the field initializers
 * below run before JSON values are applied; if only constructors with parameters existed, Gson
 * would allocate instances without running those initializers. JSON keys that match no annotation
 * are skipped without error.
 */
public class HuafeiOrderBean {


    /**
     * Each annotation fixes the JSON key for its field, so the Java field can be renamed without
     * breaking parsing as long as the annotation string stays the same; Gson also writes these
     * same keys when an instance is serialized. As an int, xh reads 0 both when the key is missing
     * and when the JSON holds 0, so the two cases cannot be told apart afterwards.
     */
    @SerializedName("xh")
    private int xh;
    @SerializedName("flzzh")
    private int flzzh;
    @SerializedName("dm")
    private String dm;
    @SerializedName("xcdmc")
    private String xcdmc;
    @SerializedName("cph")
    private String cph;
    @SerializedName("gap")
    private String gap;
    @SerializedName("sjmc")
    private String sjmc;
    @SerializedName("xmm")
    private String xmm;
    @SerializedName("xmmc")
    private String xmmc;
    @SerializedName("xmggxh")
    private String xmggxh;
    @SerializedName("lxmc")
    private String lxmc;
    @SerializedName("bmmc")
    private String bmmc;
    @SerializedName("pzlb")
    private String pzlb;
    @SerializedName("cslb")
    private String cslb;
    @SerializedName("jhrq")
    private String jhrq;
    /**
     * jhsl and the other double fields accept any JSON number, whole or fractional, and read 0.0
     * when their key is absent.
     */
    @SerializedName("jhsl")
    private double jhsl;
    @SerializedName("dm2")
    private String dm2;
    @SerializedName("xcdmc2")
    private String xcdmc2;
    @SerializedName("yj")
    private double yj;
    @SerializedName("yy")
    private double yy;
    @SerializedName("yf")
    private double yf;
    @SerializedName("db")
    private double db;
    /**
     * kb, dj, sf, mz, pp, jz, xh, flzzh and rn are int fields. A JSON value such as 2.5 for any of
     * them makes Gson throw, so parsing of the whole record fails rather than the value being
     * truncated to 2.
     */
    @SerializedName("kb")
    private int kb;
    @SerializedName("sfyf")
    private double sfyf;
    @SerializedName("dj")
    private int dj;
    @SerializedName("sf")
    private int sf;
    @SerializedName("bz")
    private String bz;
    /**
     * zt starts as "" rather than null, so when the JSON lacks this key, callers can use getZt()
     * without a null check; a key that is present with JSON null still sets the field to null.
     */
    @SerializedName("zt")
    private String zt = "";
    @SerializedName("fhczr")
    private String fhczr;
    /**
     * Same empty-string default as zt, with the same exception for an explicit JSON null.
     */
    @SerializedName("fhczrq")
    private String fhczrq = "";
    @SerializedName("mz")
    private int mz;
    @SerializedName("pp")
    private int pp;
    @SerializedName("jz")
    private int jz;
    /**
     * The Java names inCzr, inCzrq, outCzr and outCzrq differ from their underscored keys, and a
     * plain new Gson() matches field names exactly, so these four annotations alone make the
     * match; without them these fields would stay null.
     */
    @SerializedName("in_czr")
    private String inCzr;
    @SerializedName("in_czrq")
    private String inCzrq;
    @SerializedName("out_czr")
    private String outCzr;
    @SerializedName("out_czrq")
    private String outCzrq;
    /**
     * The scbb, scrq and scdw fields come in three numbered sets stored under separate keys rather
     * than in a JSON array, so each set is read and set on its own.
     */
    @SerializedName("scbb1")
    private String scbb1;
    @SerializedName("scrq1")
    private String scrq1;
    @SerializedName("scbb2")
    private String scbb2;
    @SerializedName("scrq2")
    private String scrq2;
    @SerializedName("scbb3")
    private String scbb3;
    @SerializedName("scrq3")
    private String scrq3;
    @SerializedName("xgczr")
    private String xgczr;
    @SerializedName("xgczrq")
    private String xgczrq;
    @SerializedName("scdw1")
    private double scdw1;
    @SerializedName("scdw2")
    private double scdw2;
    @SerializedName("scdw3")
    private double scdw3;
    @SerializedName("dxzt")
    private String dxzt;
    @SerializedName("lsfkzt")
    private String lsfkzt;
    @SerializedName("fkqrr")
    private String fkqrr;
    @SerializedName("fkqrrq")
    private String fkqrrq;
    /**
     * Third field with an empty-string default, like zt and fhczrq.
     */
    @SerializedName("fhzt")
    private String fhzt = "";
    @SerializedName("zgydxzt")
    private String zgydxzt;
    @SerializedName("flhl")
    private String flhl;
    /**
     * As an int, rn reads 0 when the JSON omits it, whereas JcInfoObj, JhObj, JsfyObj and
     * JsjcxxObj hold a field of the same name as a String.
     */
    @SerializedName("rn")
    private int rn;

    /**
     * Returns null when str is null or empty, as Gson documents, and throws JsonSyntaxException
     * when str is not valid JSON for this shape; a JSON array passed here is a shape error.
     * Creating a Gson per call keeps the method free of shared state, at the cost of rebuilding
     * Gson's adapters on every call.
     */
    public static HuafeiOrderBean objectFromData(String str) {

        return new Gson().fromJson(str, HuafeiOrderBean.class);
    }

    /**
     * The anonymous TypeToken subclass records the full generic type ArrayList<HuafeiOrderBean>,
     * which type erasure would otherwise lose; without it, Gson would not know the element class
     * and would fill the list with generic maps. An input of "[]" gives an empty list, an empty
     * string gives null, and a JSON object instead of an array makes Gson throw.
     */
    public static List<HuafeiOrderBean> arrayFromData(String str) {

        Type listType = new TypeToken<ArrayList<HuafeiOrderBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Getters return each field as stored, so a String getter returns null for any key the JSON
     * lacked, except for the three fields with empty-string defaults.
     */
    public int getXh() {
        return xh;
    }

    /**
     * Setters store the argument without checks, including null or negative values. Validation
     * added to a setter would not run during parsing, because Gson writes the fields directly.
     */
    public void setXh(int xh) {
        this.xh = xh;
    }

    public int getFlzzh() {
        return flzzh;
    }

    public void setFlzzh(int flzzh) {
        this.flzzh = flzzh;
    }

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getXcdmc() {
        return xcdmc;
    }

    public void setXcdmc(String xcdmc) {
        this.xcdmc = xcdmc;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getGap() {
        return gap;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public String getSjmc() {
        return sjmc;
    }

    public void setSjmc(String sjmc) {
        this.sjmc = sjmc;
    }

    public String getXmm() {
        return xmm;
    }

    public void setXmm(String xmm) {
        this.xmm = xmm;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getXmggxh() {
        return xmggxh;
    }

    public void setXmggxh(String xmggxh) {
        this.xmggxh = xmggxh;
    }

    public String getLxmc() {
        return lxmc;
    }

    public void setLxmc(String lxmc) {
        this.lxmc = lxmc;
    }

    public String getBmmc() {
        return bmmc;
    }

    public void setBmmc(String bmmc) {
        this.bmmc = bmmc;
    }

    public String getPzlb() {
        return pzlb;
    }

    public void setPzlb(String pzlb) {
        this.pzlb = pzlb;
    }

    public String getCslb() {
        return cslb;
    }

    public void setCslb(String cslb) {
        this.cslb = cslb;
    }

    public String getJhrq() {
        return jhrq;
    }

    public void setJhrq(String jhrq) {
        this.jhrq = jhrq;
    }

    public double getJhsl() {
        return jhsl;
    }

    public void setJhsl(double jhsl) {
        this.jhsl = jhsl;
    }

    public String getDm2() {
        return dm2;
    }

    public void setDm2(String dm2) {
        this.dm2 = dm2;
    }

    public String getXcdmc2() {
        return xcdmc2;
    }

    public void setXcdmc2(String xcdmc2) {
        this.xcdmc2 = xcdmc2;
    }

    public double getYj() {
        return yj;
    }

    public void setYj(double yj) {
        this.yj = yj;
    }

    public double getYy() {
        return yy;
    }

    public void setYy(double yy) {
        this.yy = yy;
    }

    public double getYf() {
        return yf;
    }

    public void setYf(double yf) {
        this.yf = yf;
    }

    public double getDb() {
        return db;
    }

    public void setDb(double db) {
        this.db = db;
    }

    public int getKb() {
        return kb;
    }

    public void setKb(int kb) {
        this.kb = kb;
    }

    public double getSfyf() {
        return sfyf;
    }

    public void setSfyf(double sfyf) {
        this.sfyf = sfyf;
    }

    public int getDj() {
        return dj;
    }

    public void setDj(int dj) {
        this.dj = dj;
    }

    public int getSf() {
        return sf;
    }

    public void setSf(int sf) {
        this.sf = sf;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getFhczr() {
        return fhczr;
    }

    public void setFhczr(String fhczr) {
        this.fhczr = fhczr;
    }

    public String getFhczrq() {
        return fhczrq;
    }

    public void setFhczrq(String fhczrq) {
        this.fhczrq = fhczrq;
    }

    public int getMz() {
        return mz;
    }

    public void setMz(int mz) {
        this.mz = mz;
    }

    public int getPp() {
        return pp;
    }

    public void setPp(int pp) {
        this.pp = pp;
    }

    public int getJz() {
        return jz;
    }

    public void setJz(int jz) {
        this.jz = jz;
    }

    public String getInCzr() {
        return inCzr;
    }

    public void setInCzr(String inCzr) {
        this.inCzr = inCzr;
    }

    public String getInCzrq() {
        return inCzrq;
    }

    public void setInCzrq(String inCzrq) {
        this.inCzrq = inCzrq;
    }

    public String getOutCzr() {
        return outCzr;
    }

    public void setOutCzr(String outCzr) {
        this.outCzr = outCzr;
    }

    public String getOutCzrq() {
        return outCzrq;
    }

    public void setOutCzrq(String outCzrq) {
        this.outCzrq = outCzrq;
    }

    public String getScbb1() {
        return scbb1;
    }

    public void setScbb1(String scbb1) {
        this.scbb1 = scbb1;
    }

    public String getScrq1() {
        return scrq1;
    }

    public void setScrq1(String scrq1) {
        this.scrq1 = scrq1;
    }

    public String getScbb2() {
        return scbb2;
    }

    public void setScbb2(String scbb2) {
        this.scbb2 = scbb2;
    }

    public String getScrq2() {
        return scrq2;
    }

    public void setScrq2(String scrq2) {
        this.scrq2 = scrq2;
    }

    public String getScbb3() {
        return scbb3;
    }

    public void setScbb3(String scbb3) {
        this.scbb3 = scbb3;
    }

    public String getScrq3() {
        return scrq3;
    }

    public void setScrq3(String scrq3) {
        this.scrq3 = scrq3;
    }

    public String getXgczr() {
        return xgczr;
    }

    public void setXgczr(String xgczr) {
        this.xgczr = xgczr;
    }

    public String getXgczrq() {
        return xgczrq;
    }

    public void setXgczrq(String xgczrq) {
        this.xgczrq = xgczrq;
    }

    public double getScdw1() {
        return scdw1;
    }

    public void setScdw1(double scdw1) {
        this.scdw1 = scdw1;
    }

    public double getScdw2() {
        return scdw2;
    }

    public void setScdw2(double scdw2) {
        this.scdw2 = scdw2;
    }

    public double getScdw3() {
        return scdw3;
    }

    public void setScdw3(double scdw3) {
        this.scdw3 = scdw3;
    }

    public String getDxzt() {
        return dxzt;
    }

    public void setDxzt(String dxzt) {
        this.dxzt = dxzt;
    }

    public String getLsfkzt() {
        return lsfkzt;
    }

    public void setLsfkzt(String lsfkzt) {
        this.lsfkzt = lsfkzt;
    }

    public String getFkqrr() {
        return fkqrr;
    }

    public void setFkqrr(String fkqrr) {
        this.fkqrr = fkqrr;
    }

    public String getFkqrrq() {
        return fkqrrq;
    }

    public void setFkqrrq(String fkqrrq) {
        this.fkqrrq = fkqrrq;
    }

    /**
     * Returns "" when the JSON lacked fhzt, but null after setFhzt(null) or an explicit JSON null,
     * so code testing for an unset value must check for both.
     */
    public String getFhzt() {
        return fhzt;
    }

    public void setFhzt(String fhzt) {
        this.fhzt = fhzt;
    }

    public String getZgydxzt() {
        return zgydxzt;
    }

    public void setZgydxzt(String zgydxzt) {
        this.zgydxzt = zgydxzt;
    }

    public String getFlhl() {
        return flhl;
    }

    public void setFlhl(String flhl) {
        this.flhl = flhl;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }
}
