package cc.lorraria.heshan.bean;

import com.lorraria.sugarcane.bean.CountryObj;

/**
 * 进蔗 figures of one 乡 (xm, xmc, ljjc, jtjc, ztjc), as the core bean reads them.
 */
public class CountryObj_Heshan extends CountryObj {
}
