package cc.lorraria.guitang.net;

/**
 * What a call to the web service hears back (com.lorraria.sugarcane.net.ApiCallback), under this
 * module's name.
 */
public abstract class ApiCallback<T> extends com.lorraria.sugarcane.net.ApiCallback<T> {
}
