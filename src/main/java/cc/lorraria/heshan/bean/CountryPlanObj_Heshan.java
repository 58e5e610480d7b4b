package cc.lorraria.heshan.bean;

import com.lorraria.sugarcane.bean.CountryPlanObj;

/**
 * Plan figures of one 乡 (xm, xmc, jhzds, ywcds, ypc, ybj, wwc, zfds), as the core bean reads them.
 */
public class CountryPlanObj_Heshan extends CountryPlanObj {
}
