// Stand-in for the Telink BLE Wi-Fi library's custom-data result (not served here): status and
// the text the device sent back.
package com.telink.blewifilibrary.model;

public class BleWiFiCustomResult extends BleWiFiBaseResult {
    private String context;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
