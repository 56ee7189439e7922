// Stand-in for the Telink BLE Wi-Fi library's station-config result (not served here): status,
// and the device's MAC and IP address once it joined the Wi-Fi.
package com.telink.blewifilibrary.model;

public class BleWiFiConfigStaResult extends BleWiFiBaseResult {
    private String mac;
    private String ipAddress;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
