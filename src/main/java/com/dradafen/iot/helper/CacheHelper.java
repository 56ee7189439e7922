/*
 * Caches objects as JSON strings in MMKV. put serialises data with GsonUtils and stores it under a
 * key in a named store (sceneKey), or in default_mmkv when no store is given. get reads the string
 * back and deserialises it to the requested Type or Class, and clear removes a key.
 */
package com.dradafen.iot.helper;

import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.GsonUtils;

import java.lang.reflect.Type;

public class CacheHelper {

    private static final String TAG = "CacheHelper";

    /**
     * Store name used by every overload that takes no sceneKey.
     */
    public static final String DEFAULT_MMKV = "default_mmkv";

    //===============================================================public method

    public static void put(String sceneKey,String dataJsonKey, Object data) {
        MMKVUtils.putWithKeyValue(sceneKey, dataJsonKey, GsonUtils.toJson(data));
    }

    /**
     * The Type form can describe generic targets such as a List of a class, which a raw Class
     * cannot express to Gson.
     */
    public static <T> T get(String sceneKey,String dataJsonKey,Type type) {
        // The read uses "" as its default, so a missing key and an empty stored string both return
        // null without reaching Gson.
        String cache = (String) MMKVUtils.getValue(sceneKey, dataJsonKey, "");
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        return GsonUtils.getGson().fromJson(cache, type);
    }
    public static Object get(String sceneKey, String dataJsonKey, Class type) {
        String cache = (String) MMKVUtils.getValue(sceneKey, dataJsonKey, "");
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        return GsonUtils.fromJson(cache,type);
    }
    /**
     * Exceptions from MMKV are printed and not rethrown, and the same holds for the default-store
     * put below.
     */
    public static void clear(String sceneKey,String key){
        try {
            MMKVUtils.remove(sceneKey,key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void put(String dataJsonKey, Object data) {
        try {
        MMKVUtils.putWithKeyValue(DEFAULT_MMKV, dataJsonKey, GsonUtils.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> T get(String dataJsonKey,Type type) {
        String cache = (String) MMKVUtils.getValue(DEFAULT_MMKV, dataJsonKey, "");
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        return GsonUtils.getGson().fromJson(cache, type);
    }

    public static <T> T get(String dataJsonKey, Class<T> type) {
        String cache = (String) MMKVUtils.getValue(DEFAULT_MMKV, dataJsonKey, "");
        LogUtil.d(TAG, "get() called with: cacheKey = [" + dataJsonKey + "], type = [" + type + "] cache="+cache);
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        return GsonUtils.getGson().fromJson(cache,type);
    }

    /**
     * Unlike the scene overload, this removal does not catch exceptions from MMKV.
     */
    public static void clear(String key){
        MMKVUtils.remove(DEFAULT_MMKV,key);
    }

}
