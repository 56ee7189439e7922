// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): the access point a Wi-Fi device shows while unconfigured.
package com.lanvirel.common.device;

import java.io.Serializable;

public class ConnectionInfo implements Serializable {
    private String ssid;
    private String bssid;
    private int rssi;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
