// Stand-in for the Ezviz camera Wi-Fi configuration library (not served by any registry here; it configures
// cameras this machine doesn't have): its settings.
package com.ezviz.sdk.configwifi;

public class Config {
    /** How long a Wi-Fi configuration may take, in seconds. */
    public static int mTimeoutSecond = 60;
}
