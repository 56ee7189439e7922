package com.dradafen.iot.view.device.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorretra.applib.utils.LogUtil;

/**
 * Registered by DeviceCameraManager for the Ezviz SDK's broadcasts. After a camera is added or the
 * Ezviz sign-in succeeds, the camera list is fetched again; a network change is only logged.
 */
public class EzvizBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "EzvizBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        LogUtil.d(TAG, "onReceive() called with: action = [" + action + "]");
        if ("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION".equals(action)
                || "com.videogo.action.OAUTH_SUCCESS_ACTION".equals(action)) {
            DeviceCameraManager.getInstance().getEZDeviceList();
        }
    }
}
