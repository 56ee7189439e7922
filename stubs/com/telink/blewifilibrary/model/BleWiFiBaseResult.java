// Stand-in for the Telink BLE Wi-Fi library's result base (not served here): a status, 0 = success.
package com.telink.blewifilibrary.model;

public class BleWiFiBaseResult {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
