/*
 * Answers Wi-Fi questions for the SDK: whether the active network is Wi-Fi, whether Wi-Fi is
 * switched on, the current SSID and BSSID, and the phone's local IPv4 address. A lazily created
 * singleton holds the WifiManager. isWifi is static and asks ConnectivityManager on each call
 * instead. Every query handles a missing WifiManager or missing connection info by returning false
 * or null.
 */
package com.dradafen.smart.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class WiFiUtil {
    private static final String TAG = "WiFiUtil";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile WiFiUtil instance;
    private final WifiManager wifiManager;

    private WiFiUtil(Context context) {
        // The application context is used so the singleton keeps no Activity alive.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Only the first call's context is used; contexts passed later are ignored.
     */
    public static WiFiUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (WiFiUtil.class) {
                // Re-checked under the lock so two threads racing past the first check still
                // create only one instance.
                if (instance == null) {
                    instance = new WiFiUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * True when the active network is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean checkWifiOpen() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * The SSID as WifiInfo gives it (in quotes), or null without Wi-Fi.
     */
    public String getSSID() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? null : info.getSSID();
    }

    public String getBSSID() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }

    /**
     * The phone's IPv4 address on Wi-Fi; without one, the first IPv4 address of an interface that
     * is up and not loopback; else null.
     */
    public String getLocalIPAddress() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // Zero stands for "no Wi-Fi address", both when the manager reports none and when there is
        // no connection info.
        int ip = info == null ? 0 : info.getIpAddress();
        if (ip != 0) {
            return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        }
        try {
            // Fallback without a Wi-Fi address: the first IPv4 address found on an interface that
            // is up and not loopback, in the order the platform lists interfaces.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // After an enumeration error, the method falls through and returns null.
            LogUtil.e(TAG, "getLocalIPAddress() " + e.getMessage());
        }
        return null;
    }
}
