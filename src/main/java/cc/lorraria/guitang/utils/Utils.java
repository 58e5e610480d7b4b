package cc.lorraria.guitang.utils;

/**
 * The app's dates and checks (com.lorraria.sugarcane.utils.Utils), under this module's name.
 */
public class Utils extends com.lorraria.sugarcane.utils.Utils {
}
