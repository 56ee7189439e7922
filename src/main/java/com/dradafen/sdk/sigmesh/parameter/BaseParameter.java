/*
 * Backs each parameter class with a LinkedHashMap from string keys to values, kept in insertion
 * order. Subclasses write through the protected set method and read through typed getters that
 * cast the stored object. These return a default, or null, when the key is absent.
 */
package com.dradafen.sdk.sigmesh.parameter;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseParameter {

    private Map<String, Object> mParams;

    protected BaseParameter(){
        this.mParams = new LinkedHashMap<>();
    }

    protected void set(String key, Object value){
        if (mParams != null){
            mParams.put(key, value);
        }
    }

    public Object get(String key){
        return mParams != null ?  mParams.get(key) : null;
    }

    public boolean getBool(String key, boolean defaultValue){
        // The cast unboxes the stored object, so a key that holds a different type throws
        // ClassCastException instead of returning the default.
        return mParams != null && mParams.containsKey(key) ?   (boolean) mParams.get(key) : defaultValue;
    }

    public int getInt(String key, int defaultValue){
        return mParams != null && mParams.containsKey(key) ?   (int) mParams.get(key) : defaultValue;
    }

    public long getLong(String key, long defaultValue){
        return mParams != null && mParams.containsKey(key) ?  (long) mParams.get(key) : defaultValue;
    }

    public String getString(String key){
        return mParams != null && mParams.containsKey(key) ? (String) mParams.get(key) : null;
    }

    public String[] getStringArray(String key){
        return mParams != null && mParams.containsKey(key) ? (String[]) mParams.get(key) : null;
    }

    public byte[] getByteArray(String key){
        // Unlike the other getters, this one skips containsKey; a missing key still yields null
        // because Map.get returns null.
        return mParams != null ? (byte[]) mParams.get(key) : null;
    }

    public Map<String, Object> getParams() {
        // Returns the map itself rather than a copy, so changes made by the caller show up in
        // later reads.
        return mParams;
    }
}
