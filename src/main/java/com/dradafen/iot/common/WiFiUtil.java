package com.dradafen.iot.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's Wi-Fi state and the network it is joined to.
 */
public class WiFiUtil {

    private static volatile WiFiUtil instance;

    private final WifiManager wifiManager;

    private WiFiUtil(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WiFiUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (WiFiUtil.class) {
                if (instance == null) {
                    instance = new WiFiUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * Wi-Fi is switched on.
     */
    public boolean checkWifiOpen() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Wi-Fi can be used for a scan: it is on.
     */
    public boolean checkStateCanUse() {
        return wifiManager != null && wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    /**
     * The joined network's SSID without the quotes Android adds, or "" when not joined.
     */
    public String getSSID() {
        WifiInfo info = getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The joined network is on the 5 GHz band.
     */
    public boolean is5GHZWifi() {
        WifiInfo info = getConnectionInfo();
        if (info == null) {
            return false;
        }
        int frequency = info.getFrequency();
        return frequency > 4900 && frequency < 5900;
    }

    private WifiInfo getConnectionInfo() {
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }
}
