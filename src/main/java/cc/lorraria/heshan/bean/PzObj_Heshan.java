/*
 * Pair of string fields, pzm and pzmc, both null until set, each with a plain getter and setter.
 */
package cc.lorraria.heshan.bean;

public class PzObj_Heshan
{
    private String pzm;
    private String pzmc;
    public String getPzm()
    {
        return pzm;
    }
    public void setPzm(String pzm)
    {
        this.pzm = pzm;
    }
    public String getPzmc()
    {
        return pzmc;
    }
    public void setPzmc(String pzmc)
    {
        this.pzmc = pzmc;
    }
    
}
