/*
 * Reacts to Wi-Fi broadcasts by posting EventBus messages built by EventMsgObjFactory. One code is
 * posted when Wi-Fi becomes enabled or disabled, and another when the Wi-Fi network reports
 * connected. Scan results and any other actions are ignored.
 */
package com.dradafen.iot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.common.EventMsgObjFactory;

import org.greenrobot.eventbus.EventBus;

public class WifiReceiver extends BroadcastReceiver {
    private static final String TAG = "WifiReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) return;

        switch (action) {
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                //opening-->enabled<--closing<--disabled<--unknown
                handlerWifiState(intent);
                break;
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                // An event is posted only for a connected NetworkInfo; the WifiInfo extra is only
                // logged, so the event is posted even when it is null.
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                LogUtil.e(TAG, "networkInfo " + (networkInfo == null) + " networkInfo.isConnected()=" + (networkInfo != null ? networkInfo.isConnected() : "false"));
                if (networkInfo != null && networkInfo.isConnected()) {
                    WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                    LogUtil.e(TAG, "wifiInfo "+(wifiInfo == null));
                    if (wifiInfo != null) {
                        LogUtil.v(TAG, "onReceive() called with: action = [" + action + "], wifiInfo = [" + wifiInfo.toString() + "]");
                    }
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(100));
                }
                break;
            case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                break;
            default:
                break;
        }
    }

    private void handlerWifiState(Intent intent) {
        // A missing extra falls back to DISABLING, which posts nothing.
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                WifiManager.WIFI_STATE_DISABLING);
        LogUtil.i(TAG, "handlerWifiState() called with: wifiState = [" + wifiState + "]");
        switch (wifiState) {
            case WifiManager.WIFI_STATE_ENABLING:
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                // Enabled and disabled post the same code, so the code alone does not tell the two
                // states apart.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22018));
                break;
            case WifiManager.WIFI_STATE_DISABLING:
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22018));
                break;
            default:
                break;

        }
    }
}
