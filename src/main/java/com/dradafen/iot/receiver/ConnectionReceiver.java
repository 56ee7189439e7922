/*
 * Turns connectivity broadcasts into NETWORK_CHANGED events on the default EventBus, aiming to
 * post only when the network really changed. Static fields hold the last active network, the last
 * Wi-Fi info and a connected flag, shared by every instance and broadcast. onReceive reads the
 * active network and passes it to checkConnInfo, which compares it with that state and, for a
 * connected network, asks isNetworkChange.
 */
package com.dradafen.iot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.event.EventMqttStateAndNetwork;

import org.greenrobot.eventbus.EventBus;

public class ConnectionReceiver extends BroadcastReceiver {
    public static String TAG = "GoodTime.ConnectionReceiver";
    public static NetworkInfo lastActiveNetworkInfo = null;
    public static WifiInfo lastWifiInfo = null;
    /**
     * Starts true, so the first not-connected broadcast after start still posts an event.
     */
    public static boolean lastConnected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception is caught here and only printed, so a broadcast never crashes the
        // receiver.
        try {
            if (context == null || intent == null) {
                LogUtil.w(TAG, "oiinReceive() called context == null || intent == null");
                return;
            }
            String action = intent.getAction();
            LogUtil.v(TAG, "oiinReceive() called with: action = [" + action + "] lastConnected=[" + lastConnected + "]");

            if (TextUtils.isEmpty(action)) {
                return;
            }
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = null;
            // If this lookup throws, netInfo stays null and is handled as having no network.
            try {
                netInfo = mgr.getActiveNetworkInfo();
            } catch (Exception e) {
                LogUtil.i(TAG, "getActiveNetworkInfo failed.");
            }

            checkConnInfo(context, netInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkConnInfo(Context context, NetworkInfo activeNetInfo) {
        // With no active network an event is posted every time, even if the state was already
        // cleared; lastConnected is left unchanged.
        if (activeNetInfo == null) {
            lastActiveNetworkInfo = null;
            lastWifiInfo = null;
            EventBus.getDefault().post(new EventMqttStateAndNetwork(EventMqttStateAndNetwork.NETWORK_CHANGED));
        } else {
            if (activeNetInfo.getDetailedState() != NetworkInfo.DetailedState.CONNECTED) {
                // Posts only on the change from connected: two CONNECTING broadcasts in a row post
                // once, then lastConnected is false.
                if (lastConnected) {
                    lastActiveNetworkInfo = null;
                    lastWifiInfo = null;
                    EventBus.getDefault().post(new EventMqttStateAndNetwork(EventMqttStateAndNetwork.NETWORK_CHANGED));
                }
                lastConnected = false;
            } else {
                if (isNetworkChange(context, activeNetInfo)) {
                    EventBus.getDefault().post(new EventMqttStateAndNetwork(EventMqttStateAndNetwork.NETWORK_CHANGED));
                }
                lastConnected = true;
            }
        }
    }

    /**
     * Returns false when the network matches the stored one; otherwise it stores the new network
     * and returns true.
     */
    public boolean isNetworkChange(Context context, NetworkInfo activeNetInfo) {
        boolean isWifi = activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
        if (isWifi) {
            WifiInfo wifiInfo;
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Wi-Fi counts as the same only if BSSID, SSID and network ID all match the stored
            // WifiInfo; with no stored WifiInfo it always counts as a change.
            if ((wifiInfo = wifiManager.getConnectionInfo()) != null &&
                    (lastWifiInfo != null && TextUtils.equals(lastWifiInfo.getBSSID(), wifiInfo.getBSSID())
                            && TextUtils.equals(lastWifiInfo.getSSID(), wifiInfo.getSSID())
                            && lastWifiInfo.getNetworkId() == wifiInfo.getNetworkId())) {
                Log.w(TAG, "Same Wifi, do not NetworkChanged");
                return false;
            }
            lastWifiInfo = wifiInfo;
        } else {
            lastWifiInfo = null;
            // For other networks, the type and subtype must match, and the extra info must either
            // be equal or be null on both sides.
            if ((lastActiveNetworkInfo != null && lastActiveNetworkInfo.getExtraInfo() != null && activeNetInfo.getExtraInfo() != null &&
                    lastActiveNetworkInfo.getExtraInfo().equals(activeNetInfo.getExtraInfo())
                    && lastActiveNetworkInfo.getSubtype() == activeNetInfo.getSubtype()
                    && lastActiveNetworkInfo.getType() == activeNetInfo.getType())) {
                return false;
            }

            if ((lastActiveNetworkInfo != null && lastActiveNetworkInfo.getExtraInfo() == null && activeNetInfo.getExtraInfo() == null
                    && lastActiveNetworkInfo.getSubtype() == activeNetInfo.getSubtype()
                    && lastActiveNetworkInfo.getType() == activeNetInfo.getType())) {
                Log.w(TAG, "Same Network, do not NetworkChanged");
                return false;
            }
        }
        lastActiveNetworkInfo = activeNetInfo;
        return true;
    }

}
