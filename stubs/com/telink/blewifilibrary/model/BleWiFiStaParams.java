// Stand-in for the Telink BLE Wi-Fi library's station parameters (not served here): the SSID and
// password the device is to join.
package com.telink.blewifilibrary.model;

public class BleWiFiStaParams {
    private String ssid;
    private String password;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
