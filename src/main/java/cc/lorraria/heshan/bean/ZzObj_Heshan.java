package cc.lorraria.heshan.bean;

import com.lorraria.sugarcane.bean.ZzObj;

/**
 * A grower (蔗主) with a ticket's field, variety, 签号 and 序号, as the core bean reads them.
 */
public class ZzObj_Heshan extends ZzObj {
}
