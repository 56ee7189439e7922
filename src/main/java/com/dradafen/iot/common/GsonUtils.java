package com.dradafen.iot.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * One shared Gson for the app's JSON: caches, state objects and notice contents.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Parses to the token's (generic) type.
     */
    public static <T> T fromJsonDefault(String json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }

    public static String serializeModel(Object model) {
        return gson.toJson(model);
    }

    public static <T> T deSerializeModel(Class<T> cls, String json) {
        return gson.fromJson(json, cls);
    }
}
