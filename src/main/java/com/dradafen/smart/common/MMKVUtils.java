/*
 * Wraps MMKV key-value storage behind untyped put, get and remove calls keyed by a store id and an
 * entry key. An empty store id selects MMKV's default instance. Any other id is opened with
 * mmkvWithID on first use and then reused from a static map. The runtime type of the value or
 * default picks which encode or decode call is made.
 */
package com.dradafen.smart.common;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class MMKVUtils {
    public static final String DEVICE_MMKV_KEY = "device_mmkv_key";
    public static final String AUTO_MMKV_KEY = "auto_mmkv_key";
    public static final String TIMER_MMKV_KEY = "timer_mmkv_key";
    public static final String QUESTION_MMKV_KEY = "question_mmkv_key";


    private static final String TAG = "MMKVUtils";
    /**
     * Caches one MMKV instance per store id, so repeated calls with the same id do not reopen it.
     */
    private static Map<String, MMKV> cacheMap = new HashMap<>();

    public static void putWithKeyValue(String mmkvKey, String key, Object value) {

        MMKV mmkv;
        if (TextUtils.isEmpty(mmkvKey)) {
            mmkv = MMKV.defaultMMKV();
        } else {
            mmkv = cacheMap.get(mmkvKey);
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(mmkvKey);
                cacheMap.put(mmkvKey, mmkv);
            }
        }
        putByMMKV(mmkv, key, value);

    }

    /**
     * 读取值，默认值的类型决定读取的类型
     */
    public static Object getValue(String mmkvKey, String key, Object value) {
        MMKV mmkv;
        if (TextUtils.isEmpty(mmkvKey)) {
            mmkv = MMKV.defaultMMKV();
        } else {
            mmkv = cacheMap.get(mmkvKey);
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(mmkvKey);
                cacheMap.put(mmkvKey, mmkv);
            }
        }
        return getByMMKV(mmkv, key, value);
    }


    public static void remove(String mmkvKey, String key) {
        MMKV mmkv;
        if (TextUtils.isEmpty(mmkvKey)) {
            mmkv = MMKV.defaultMMKV();
        } else {
            mmkv = cacheMap.get(mmkvKey);
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(mmkvKey);
                cacheMap.put(mmkvKey, mmkv);
            }
        }
        mmkv.remove(key);
    }

    /**
     * A null default, or a type other than String, Integer, Boolean, Float or Long, returns null
     * without reading the store. For example, getValue(id, k, 0) returns an Integer, and
     * getValue(id, k, 0L) returns a Long.
     */
    static Object getByMMKV(MMKV kv, String key, Object defaultObject) {

        if (defaultObject instanceof String) {
            return kv.decodeString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return kv.decodeInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return kv.decodeBool(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return kv.decodeFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return kv.decodeLong(key, (Long) defaultObject);
        } else {
            LogUtil.d(TAG, "getByMMKV() called with 不支持的类型: kv = [" + kv + "], key = [" + key + "], defaultObject = [" + defaultObject + "]");
            return null;
        }

    }

    /**
     * A null value is logged and skipped, so it neither stores nor removes the key; use remove for
     * that.
     */
    static void putByMMKV(MMKV kv, String key, Object object) {
        if (object == null) {
            LogUtil.e(TAG, "putByMMKV---" + "key=[" + key + "] object=[" + object + "] object为null");
            return;
        }
        if (object != null) {
            if (object instanceof String) {
                kv.encode(key, (String) object);
            } else if (object instanceof Integer) {
                kv.encode(key, (Integer) object);
            } else if (object instanceof Boolean) {
                kv.encode(key, (Boolean) object);
            } else if (object instanceof Float) {
                kv.encode(key, (Float) object);
            } else if (object instanceof Long) {
                kv.encode(key, (Long) object);
            } else {
                // Other types are stored as their toString text. A Double 1.5 is saved as "1.5",
                // so it must be read back with a String default.
                kv.encode(key, object.toString());
            }
        } else {
            LogUtil.d(TAG, "putByMMKV() error with: key = [" + key + "], object = null");
        }
    }
}
