/*
 * Stores and reads single values in named MMKV instances. Each public call resolves an instance
 * through getMMKV, which caches instances by ID. A value's runtime type, or the type of the
 * default value on reads, picks the matching encode or decode call. MMKV has to be initialised
 * before any of these methods run.
 */
package com.lorretra.applib.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class MMKVUtils {
    private static final String TAG = "MMKVUtils";

    /**
     * These constants are MMKV instance IDs passed as mmkvKey.
     */
    public static final String AUTO_MMKV = "auto_mmkv_key";
    public static final String DEVICE_MMKV = "device_mmkv_key";//设备信息
    public static final String QUESTION_MMKV = "question_mmkv_key";//问卷信息
    public static final String MMKV_SERVER_REQUEST = "server_request_key";
    public static final String TIMER_MMKV = "timer_mmkv_key";//定时器存储
    public static final String SECRET_MMKV = "secret_mmkv_key";//加密存储
    /**
     * Keeps one MMKV instance per non-empty ID, so repeated calls reuse the opened store.
     */
    private static Map<String, MMKV> cacheMap = new HashMap<>();

    /**
     * 存入值
     */
    public static void putWithKeyValue(String mmkvKey, String key, Object value) {
        // A null value is skipped without writing. Use remove to clear a key.
        MMKV mmkv = getMMKV(mmkvKey);
        putByMMKV(mmkv, key, value);
    }

    /**
     * 取值，不存在时返回默认值
     */
    public static Object getValue(String mmkvKey, String key, Object value) {

        // The default value's class picks the decoder, so getValue(DEVICE_MMKV, "k", 0) returns an
        // Integer.
        MMKV mmkv = getMMKV(mmkvKey);

        return getByMMKV(mmkv, key, value);
    }

    @NonNull
    private static MMKV getMMKV(String mmkvKey) {
        MMKV mmkv;
        // A null or empty ID means the default instance, which is not put in the cache.
        if (TextUtils.isEmpty(mmkvKey)) {
            mmkv = MMKV.defaultMMKV();
        } else {
            mmkv = cacheMap.get(mmkvKey);
            if (mmkv == null) {
                if (SECRET_MMKV.equals(mmkvKey)) {
                    // The secret store is opened single-process and encrypted, with its own ID as
                    // the crypt key.
                    mmkv = MMKV.mmkvWithID(mmkvKey, MMKV.SINGLE_PROCESS_MODE, SECRET_MMKV);
                } else {
                    mmkv = MMKV.mmkvWithID(mmkvKey);
                }
                cacheMap.put(mmkvKey, mmkv);
            }
        }
        return mmkv;
    }

    public static void remove(String mmkvKey, String key) {
        MMKV mmkv = getMMKV(mmkvKey);
        mmkv.remove(key);
    }

    // 辅助方法 用于通过MMKV读取具体类型的值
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
            // Any other default type, including null, is logged here and the method returns null.
            LogUtil.d(TAG, "getByMMKV() called with 不支持的类型: kv = [" + kv + "], key = [" + key + "], defaultObject = [" + defaultObject + "]");
        }
        return null;
    }

    // 辅助方法 用于通过MMKV保存具体类型的值
    static void putByMMKV(MMKV kv, String key, Object object) {
        if (object == null) {
            LogUtil.e(TAG, "putByMMKV---key=[" + key + "] object=[" + object + "] object为null");
            return;
        }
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
            // Any other type, such as Double, is stored as its toString text, so it has to be read
            // back with a String default.
            kv.encode(key, object.toString());
        }
    }
}
