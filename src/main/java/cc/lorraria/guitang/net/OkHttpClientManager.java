package cc.lorraria.guitang.net;

/**
 * Calls to the web service (com.lorraria.sugarcane.net.OkHttpClientManager), under this module's
 * name.
 */
public class OkHttpClientManager extends com.lorraria.sugarcane.net.OkHttpClientManager {

	public static class Param extends com.lorraria.sugarcane.net.OkHttpClientManager.Param {
		public Param(String key, String value) {
			super(key, value);
		}
	}
}
