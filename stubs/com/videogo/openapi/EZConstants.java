// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): its enums for Wi-Fi configuration.
package com.videogo.openapi;

public class EZConstants {
    public enum EZWiFiConfigMode {
        EZWiFiConfigSmart,
        EZWiFiConfigWave
    }

    public enum EZWifiConfigStatus {
        DEVICE_WIFI_CONNECTING,
        DEVICE_WIFI_CONNECTED,
        DEVICE_PLATFORM_REGISTED
    }
}
