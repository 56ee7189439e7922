// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): an unconfigured Xiaomi Wi-Fi device seen as an access point. Its address
// is the BSSID; its model is read from the SSID, which such devices name
// "<vendor>-<type>-<model>_miap<xxxx>" (e.g. leishi-light-eps118_miap1a2b gives leishi.light.eps118).
package com.lanvirel.service.manager.discovery.impl;

public class MiotWifiDevice {
    private String ssid;
    private String bssid;
    private String capabilities;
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

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getAddress() {
        return bssid;
    }

    /** Null when the SSID is not in that form. */
    public String getDeviceModel() {
        if (ssid == null) {
            return null;
        }
        int end = ssid.indexOf("_miap");
        String name = end < 0 ? ssid : ssid.substring(0, end);
        String[] parts = name.split("-");
        if (parts.length != 3) {
            return null;
        }
        return parts[0] + "." + parts[1] + "." + parts[2];
    }
}
