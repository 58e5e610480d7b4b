/*
 * Builds a new Gson on every call that writes null fields instead of dropping them and routes
 * String values through NullStringToEmptyAdapterFactory.
 */
package com.lorraria.sugarcane.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 创建Gson对象
 */
public class PerfectGson {
    public static Gson getGson(){
        return new GsonBuilder()
                .serializeNulls() //打开序列化空值选项
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
                .create();
    }
}
