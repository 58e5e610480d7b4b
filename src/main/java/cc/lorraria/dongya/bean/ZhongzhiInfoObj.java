package cc.lorraria.dongya.bean;

/**
 * Planting of one unit: id, name, growers and area (com.lorraria.sugarcane.bean.ZhongzhiInfoObj),
 * under this module's name.
 */
public class ZhongzhiInfoObj extends com.lorraria.sugarcane.bean.ZhongzhiInfoObj {
}
