/*
 * Returns a stable id for this phone: ANDROID_ID when it is present, otherwise a random id made
 * once and stored for later calls.
 */
package com.dradafen.smart.common;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {
    /**
     * The key under which SPUtil keeps the fallback id.
     */
    private static final String KEY_DEVICE_ID = "data_device_uuid";

    /**
     * The phone's ANDROID_ID; where there is none, a random id made once and kept.
     */
    public static String getDeviceId(Context context) {
        // Read first; a null or empty result falls through to the stored fallback.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = (String) SPUtil.get(context, KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            // A UUID with its dashes removed gives 32 hex digits. It is stored so that later calls
            // return the same id.
            id = UUID.randomUUID().toString().replace("-", "");
            SPUtil.put(context, KEY_DEVICE_ID, id);
        }
        return id;
    }
}
