/*
 * Stand-in for Tencent's com.tencent.mmkv.MMKV: the served AAR's native library does not load on a
 * JVM. A key-value store per id that really persists: each id is a typed properties file under
 * <files>/mmkv, written on every change. initialize(context) sets that folder, as with MMKV.
 * The crypt key is kept but nothing is encrypted here.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps one instance per id, cached for the life of the process, which loads its file once when
 * created and then serves reads from memory; each value is stored with a type letter, so a key
 * written with one type and decoded as another gives the default value.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static String sRootDir;
    private static final Map<String, MMKV> sInstances = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    public static String initialize(Context context) {
        sRootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        new File(sRootDir).mkdirs();
        return sRootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE, null);
    }

    /**
     * The mode argument is ignored here, unlike MMKV, where MULTI_PROCESS_MODE lets several
     * processes share one store.
     */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (sRootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = sInstances.get(mmapID);
        if (kv == null) {
            kv = new MMKV(new File(sRootDir, mmapID));
            sInstances.put(mmapID, kv);
        }
        return kv;
    }

    private String get(String key, char type) {
        String v = values.getProperty(key);
        return v != null && v.length() > 1 && v.charAt(0) == type ? v.substring(2) : null;
    }

    private synchronized boolean put(String key, char type, String value) {
        values.setProperty(key, type + ":" + value);
        return write();
    }

    private boolean write() {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, 's', value);
    }

    public boolean encode(String key, int value) {
        return put(key, 'i', String.valueOf(value));
    }

    public boolean encode(String key, boolean value) {
        return put(key, 'b', String.valueOf(value));
    }

    public boolean encode(String key, float value) {
        return put(key, 'f', String.valueOf(value));
    }

    public boolean encode(String key, long value) {
        return put(key, 'l', String.valueOf(value));
    }

    public String decodeString(String key, String defaultValue) {
        String v = get(key, 's');
        return v != null ? v : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        String v = get(key, 'i');
        return v != null ? Integer.parseInt(v) : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = get(key, 'b');
        return v != null ? Boolean.parseBoolean(v) : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        String v = get(key, 'f');
        return v != null ? Float.parseFloat(v) : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        String v = get(key, 'l');
        return v != null ? Long.parseLong(v) : defaultValue;
    }

    public synchronized void removeValueForKey(String key) {
        values.remove(key);
        write();
    }

    public void remove(String key) {
        removeValueForKey(key);
    }
}
