package cc.lorraria.heshan.bean;

import com.google.gson.Gson;
import com.lorraria.sugarcane.bean.BjConfig;

/**
 * Which report (报进) options the mill asks for: yjzc, ytky, sfjz, sflz, cx, pz.
 */
public class BjConfig_Heshan extends BjConfig {

    public static BjConfig_Heshan objectFromData(String str) {

        return new Gson().fromJson(str, BjConfig_Heshan.class);
    }
}
