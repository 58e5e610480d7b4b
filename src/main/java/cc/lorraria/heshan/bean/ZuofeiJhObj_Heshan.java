/*
 * Read-only holder for one voided ticket. Its seven string fields have getters only, can be set
 * only by a reader that writes fields directly, and stay null otherwise, which the adapter's
 * String.format shows as the text null.
 */
package cc.lorraria.heshan.bean;

/**
 * One voided plan ticket (作废票), as ZuofeiJhAdapter_Heshan shows it.
 */
public class ZuofeiJhObj_Heshan {
    private String zzh;
    private String zzm;
    private String zzmc;
    private String zdmc;
    private String jhq;
    private String lly;
    private String rn;

    public String getZzh() {
        return zzh;
    }

    public String getZzm() {
        return zzm;
    }

    public String getZzmc() {
        return zzmc;
    }

    public String getZdmc() {
        return zdmc;
    }

    public String getJhq() {
        return jhq;
    }

    public String getLly() {
        return lly;
    }

    public String getRn() {
        return rn;
    }
}
