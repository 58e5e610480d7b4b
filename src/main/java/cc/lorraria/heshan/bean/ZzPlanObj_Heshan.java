package cc.lorraria.heshan.bean;

import com.lorraria.sugarcane.bean.ZzPlanObj;

/**
 * The plan figures of one grower, as the core bean reads them.
 */
public class ZzPlanObj_Heshan extends ZzPlanObj {
}
