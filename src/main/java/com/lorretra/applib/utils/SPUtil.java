package com.lorretra.applib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values over one SharedPreferences file. get returns the stored value in the type of its
 * default, so callers cast it: (int) SPUtil.get(key, 0).
 */
public class SPUtil {
    /**
     * Mode 1 writes with apply() (in memory at once, to disk in the background); any other mode
     * writes with commit().
     */
    public static final int MODE_APPLY = 1;
    private static Context sContext;
    private static int sMode = MODE_APPLY;

    public static void initialize(Context context, int mode) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sMode = mode;
    }

    private static SharedPreferences sp(Context context) {
        Context c = context != null ? context : sContext;
        return c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static void save(SharedPreferences.Editor editor) {
        if (sMode == MODE_APPLY) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public static void put(String key, Object value) {
        put(null, key, value);
    }

    /**
     * String, Integer, Boolean, Float and Long keep their type; anything else is stored as its
     * toString(). A null value removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        save(editor);
    }

    public static Object get(String key, Object defaultObject) {
        return get(null, key, defaultObject);
    }

    /**
     * A missing key gives defaultObject.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.contains(key) ? sp.getAll().get(key) : defaultObject;
    }

    public static void remove(String key) {
        remove(null, key);
    }

    public static void remove(Context context, String key) {
        save(sp(context).edit().remove(key));
    }

    public static boolean contains(String key) {
        return contains(null, key);
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }
}
