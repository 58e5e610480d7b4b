package com.lorraria.sugarcane.net;

/**
 * What a call to the web service hears back, on the UI thread: the answer's text, or the error.
 */
public abstract class ApiCallback<T> extends OkHttpClientManager.ResultCallback<T> {
}
