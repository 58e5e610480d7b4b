package cc.lorraria.heshan.bean;

import com.lorraria.sugarcane.bean.DuiPlanObj;

/**
 * Plan figures of one 队 (dm, dmc, jhzds, ywcds, ypc, ybj, wwc, zfds), as the core bean reads them.
 */
public class DuiPlanObj_Heshan extends DuiPlanObj {
}
