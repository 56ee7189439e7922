// Stand-in for Espressif's Blufi library (not served by any registry here): one access point the device saw.
package com.blufi.espressif.response;

public class BlufiScanResult {
    private String ssid;
    private int rssi;

    public String getSsid() {
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }
}
