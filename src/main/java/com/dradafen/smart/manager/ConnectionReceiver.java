/*
 * Listens for broadcasts, reads the active network from the connectivity service, and posts the
 * event built from code 105 on the default EventBus when connectivity is lost or the network in
 * use changes. onReceive fetches the active NetworkInfo and passes it to checkConnInfo, which
 * decides based on the connected state. While connected, checkConnInfo asks isNetworkChange to
 * compare the network against the last one seen. The last network, the last Wi-Fi info and the
 * last connected flag are static, so they persist across receiver instances and both checking
 * methods read and write them.
 */
package com.dradafen.smart.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.event.EventMsgObjFactory;

import org.greenrobot.eventbus.EventBus;

public class ConnectionReceiver extends BroadcastReceiver {
    public static String TAG = "GoodTime.ConnectionReceiver";

    /**
     * Holds the last network that isNetworkChange reported as new. Any drop in connectivity clears
     * it, so the next connection always counts as a change.
     */
    public static NetworkInfo lastActiveNetworkInfo = null;
    public static WifiInfo lastWifiInfo = null;
    /**
     * Starts true so that the first disconnected broadcast still posts an event.
     */
    public static boolean lastConnected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (context == null || intent == null) {
                LogUtil.w(TAG, "oiinReceive() called context == null || intent == null");
                return;
            }
            String action = intent.getAction();
            LogUtil.v(TAG, "oiinReceive() called with: action = [" + action + "] lastConnected=[" + lastConnected + "]");
            // Any non-empty action runs the check; the action itself is never filtered.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = null;
            // If this call fails, activeNetInfo stays null, and checkConnInfo treats that the same
            // as having no network.
            try {
                activeNetInfo = mgr.getActiveNetworkInfo();
            } catch (Exception exception) {
                LogUtil.i(TAG, "getActiveNetworkInfo failed.");
            }
            checkConnInfo(context, activeNetInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkConnInfo(Context context, NetworkInfo activeNetInfo) {
        // When there is no active network, the saved state is always cleared and an event posted,
        // even if the previous broadcast did the same.
        if (null == activeNetInfo) {
            lastActiveNetworkInfo = null;
            lastWifiInfo = null;
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(105));
        } else if (activeNetInfo.getDetailedState() != NetworkInfo.DetailedState.CONNECTED) {
            // Posts only on the change from connected to not connected. Repeated non-connected
            // broadcasts stay silent because lastConnected is already false.
            if (lastConnected) {
                lastActiveNetworkInfo = null;
                lastWifiInfo = null;
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(105));
            }
            lastConnected = false;
        } else {
            // While connected, an event is posted only if the network differs from the saved one;
            // lastConnected becomes true either way.
            if (isNetworkChange(context, activeNetInfo)) {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(105));
            }
            lastConnected = true;
        }
    }

    public boolean isNetworkChange(Context context, NetworkInfo activeNetInfo) {
        // A Wi-Fi network is identified by BSSID, SSID and network id; any other network by extra
        // info, subtype and type.
        boolean isWifi = activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
        if (isWifi) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Counts as the same access point only when all three values match. A null current or
            // saved WifiInfo counts as a change, and on a match neither saved field is touched.
            if ((null != wifiInfo) && (null != lastWifiInfo)
                    && TextUtils.equals(lastWifiInfo.getBSSID(), wifiInfo.getBSSID()) && TextUtils.equals(lastWifiInfo.getSSID(), wifiInfo.getSSID())
                    && lastWifiInfo.getNetworkId() == wifiInfo.getNetworkId()) {
                Log.w(TAG, "Same Wifi, do not NetworkChanged");
                return false;
            }
            lastWifiInfo = wifiInfo;
        } else {
            // Leaving Wi-Fi drops the saved WifiInfo, so returning later to the same Wi-Fi is
            // reported as a change.
            lastWifiInfo = null;
            // There are two ways to be the same network: equal non-null extra info, or both extra
            // infos null; type and subtype must also match. A null saved network, as after any
            // disconnect, always falls through to a change.
            if ((null != lastActiveNetworkInfo) && (null != lastActiveNetworkInfo.getExtraInfo())
                    && (null != activeNetInfo.getExtraInfo())
                    && lastActiveNetworkInfo.getExtraInfo().equals(activeNetInfo.getExtraInfo())
                    && lastActiveNetworkInfo.getSubtype() == activeNetInfo.getSubtype()
                    && lastActiveNetworkInfo.getType() == activeNetInfo.getType()) {
                return false;
            } else if ((null != lastActiveNetworkInfo) && (null == lastActiveNetworkInfo.getExtraInfo())
                    && (null == activeNetInfo.getExtraInfo())
                    && lastActiveNetworkInfo.getSubtype() == activeNetInfo.getSubtype()
                    && lastActiveNetworkInfo.getType() == activeNetInfo.getType()) {
                Log.w(TAG, "Same Network, do not NetworkChanged");
                return false;
            }
        }
        // Reached on every change, Wi-Fi included, so the saved NetworkInfo always reflects the
        // last network reported as changed.
        lastActiveNetworkInfo = activeNetInfo;
        return true;
    }

}
