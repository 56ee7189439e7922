package com.dradafen.smart.manager.sigmesh.telink;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Mesh settings kept in shared preferences.
 */
public class SharedPreferenceHelper {
    private static final String PREFERENCE_NAME = "telink_shared";
    private static final String KEY_LOCAL_UUID = "com.telink.bluetooth.light.KEY_LOCAL_UUID";

    /**
     * The UUID of this phone as mesh provisioner: 32 upper-case hex digits, made once and kept.
     */
    public static String getLocalUUID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String uuid = sharedPreferences.getString(KEY_LOCAL_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sharedPreferences.edit().putString(KEY_LOCAL_UUID, uuid).apply();
        }
        return uuid;
    }
}
