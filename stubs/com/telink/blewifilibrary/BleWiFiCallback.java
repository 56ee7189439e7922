// Stand-in for the Telink BLE Wi-Fi pairing library's callback (not served by any registry here):
// what BleWiFiClient reports on the main thread.
package com.telink.blewifilibrary;

import com.telink.blewifilibrary.model.BleWiFiBaseResult;
import com.telink.blewifilibrary.model.BleWiFiConfigStaResult;
import com.telink.blewifilibrary.model.BleWiFiCustomResult;

public interface BleWiFiCallback {
    void onConnected(BleWiFiClient client);

    void onDisconnected(BleWiFiClient client);

    void onServicesDiscovered(BleWiFiClient client);

    void onConfigureStaResult(BleWiFiClient client, BleWiFiConfigStaResult result);

    void onError(BleWiFiClient client, int errCode);

    void onDebugMessage(String msg);

    void onNegotiateSecretKeyResult(BleWiFiClient client, BleWiFiBaseResult result);

    void onCustomResult(BleWiFiClient client, BleWiFiCustomResult result);
}
