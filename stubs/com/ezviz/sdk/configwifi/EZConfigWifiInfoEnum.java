// Stand-in for the Ezviz camera Wi-Fi configuration library (not served by any registry here; it configures
// cameras this machine doesn't have): the progress steps a camera reports while it joins the Wi-Fi, with
// their codes.
package com.ezviz.sdk.configwifi;

public enum EZConfigWifiInfoEnum {
    CONNECTING_TO_WIFI(1),
    CONNECTED_TO_WIFI(2),
    CONNECTED_TO_PLATFORM(3);

    public final int code;

    EZConfigWifiInfoEnum(int code) {
        this.code = code;
    }
}
