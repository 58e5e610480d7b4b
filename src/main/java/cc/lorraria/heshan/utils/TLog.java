package cc.lorraria.heshan.utils;

/**
 * The app's log (com.lorraria.sugarcane.utils.TLog), under this module's name.
 */
public class TLog extends com.lorraria.sugarcane.utils.TLog {
}
