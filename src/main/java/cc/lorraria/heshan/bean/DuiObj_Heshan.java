package cc.lorraria.heshan.bean;

import com.lorraria.sugarcane.bean.DuiObj;

/**
 * 进蔗 figures of one 队 (dm, dmc, ljjc, jtjc, ztjc), as the core bean reads them.
 */
public class DuiObj_Heshan extends DuiObj {
}
