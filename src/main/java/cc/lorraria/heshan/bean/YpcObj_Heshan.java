package cc.lorraria.heshan.bean;

import com.lorraria.sugarcane.bean.YpcObj;

/**
 * Dispatched cars (已派车) of one region (id, mc, ypc, cx1-cx4), as the core bean reads them.
 */
public class YpcObj_Heshan extends YpcObj {
}
