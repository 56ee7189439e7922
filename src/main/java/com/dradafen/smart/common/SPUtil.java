/*
 * Forwards preference writes, reads, removals and the contains check to
 * com.lorretra.applib.utils.SPUtil, one call each, adding no logic. Most operations come both with
 * and without a Context. Only initialize hands the library a Context and mode ahead of the other
 * calls.
 */
package com.dradafen.smart.common;

import android.content.Context;

/**
 * The SDK keeps its values in the app's preferences, through com.lorretra.applib.utils.SPUtil.
 */
public class SPUtil {

    public static void initialize(Context context, int mode) {
        com.lorretra.applib.utils.SPUtil.initialize(context, mode);
    }

    public static void put(String key, Object value) {
        com.lorretra.applib.utils.SPUtil.put(key, value);
    }

    public static void put(Context context, String key, Object value) {
        com.lorretra.applib.utils.SPUtil.put(context, key, value);
    }

    /**
     * The result is typed Object, so the caller casts it to the type it stored; defaultObject is
     * handed to the library as given.
     */
    public static Object get(String key, Object defaultObject) {
        return com.lorretra.applib.utils.SPUtil.get(key, defaultObject);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return com.lorretra.applib.utils.SPUtil.get(context, key, defaultObject);
    }

    public static void remove(String key) {
        com.lorretra.applib.utils.SPUtil.remove(key);
    }

    public static void remove(Context context, String key) {
        com.lorretra.applib.utils.SPUtil.remove(context, key);
    }

    public static boolean contains(String key) {
        return com.lorretra.applib.utils.SPUtil.contains(key);
    }
}
