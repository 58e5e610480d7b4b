package cc.lorraria.heshan.bean;

import com.lorraria.sugarcane.bean.YfObj;

/**
 * One freight (运费) record of a driver; the loading fee zcf for loader drivers (装车费).
 */
public class YfObj_Heshan extends YfObj {
    private String zcf;

    public String getZcf() {
        return zcf;
    }
}
