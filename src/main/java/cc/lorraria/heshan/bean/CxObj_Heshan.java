package cc.lorraria.heshan.bean;

import com.lorraria.sugarcane.bean.CxObj;

/**
 * A vehicle type (车型): its class fl and name cmc, as the core bean reads them.
 */
public class CxObj_Heshan extends CxObj {
}
