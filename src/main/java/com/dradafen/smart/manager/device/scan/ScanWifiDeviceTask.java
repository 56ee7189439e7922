package com.dradafen.smart.manager.device.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * The SDK's helpers for devices in AP mode, found by their Wi-Fi SSID, and for the phone settings
 * that scanning needs. The SSID is a prefix of 1 to 6 characters, then fields of 2, 4, 2, 4, 6
 * and 2 characters: product type (2 + 4), ..., error code (hex, last field).
 */
public class ScanWifiDeviceTask {
    private static final String DEFAULT_SCAN_MATCH_REX = "^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";

    /**
     * The error code a device puts in its SSID; -5 when the SSID has not the device form.
     */
    public static int getErrorCodeInDeviceSSID(String deviceSSID) {
        if (TextUtils.isEmpty(deviceSSID) || !match(DEFAULT_SCAN_MATCH_REX, deviceSSID)) {
            return -5;
        }
        int index = deviceSSID.lastIndexOf("_");
        try {
            return Integer.parseInt(deviceSSID.substring(index + 1, index + 3), 16);
        } catch (NumberFormatException e) {
            return -5;
        }
    }

    /**
     * The product type in the SSID (its second and third fields); "" when the SSID has not the
     * device form.
     */
    public static String getProductTypeInDeviceSSID(String deviceSSID) {
        if (TextUtils.isEmpty(deviceSSID) || !match(DEFAULT_SCAN_MATCH_REX, deviceSSID)) {
            return "";
        }
        String[] ssidItems = deviceSSID.split("_");
        return ssidItems[1] + ssidItems[2];
    }

    public static boolean isGpsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void startLocationSettingPage(Activity activity) {
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startWifiSettingPage(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean match(String regex, String text) {
        return Pattern.compile(regex).matcher(text).matches();
    }
}
