/*
 * Gson type-adapter factory that answers only for the exact type String, returning a
 * StringNullAdapter for it.
 */
package com.lorraria.sugarcane.common;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * 针对Gosn解析为null的String改为""
 *
 * @param <T> TypeAdapterFactory
 */
public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        @SuppressWarnings("unchecked")
        Class<T> rawType = (Class<T>) type.getRawType();
        // Returning null tells Gson this factory does not handle the type, so Gson moves on to its
        // other factories.
        if (rawType != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new StringNullAdapter();
    }
}
