/*
 * Holds one default-configured Gson that the SDK's code shares.
 */
package com.dradafen.smart.common;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
