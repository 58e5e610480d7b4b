package cc.lorraria.guitang.bean;

import com.lorraria.sugarcane.bean.ZhongzhiInfoObj;

/**
 * Planting (种植) of one unit in guitang: the core bean (id, mc, gc, zzmj).
 */
public class ZhongzhiInfoObj_Guitang extends ZhongzhiInfoObj {
}
