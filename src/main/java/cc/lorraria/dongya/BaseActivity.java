package cc.lorraria.dongya;

/**
 * The base of this module's screens: that of the app (com.lorraria.sugarcane.BaseActivity).
 */
public class BaseActivity extends com.lorraria.sugarcane.BaseActivity {
}
