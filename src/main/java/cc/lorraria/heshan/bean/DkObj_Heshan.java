package cc.lorraria.heshan.bean;

import com.lorraria.sugarcane.bean.DkObj;

/**
 * One loan (贷款) record of a grower, as the core bean reads it.
 */
public class DkObj_Heshan extends DkObj {
}
