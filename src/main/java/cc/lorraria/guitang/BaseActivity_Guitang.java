package cc.lorraria.guitang;

/**
 * The base of this module's screens: that of the app (com.lorraria.sugarcane.BaseActivity).
 */
public class BaseActivity_Guitang extends com.lorraria.sugarcane.BaseActivity {
}
