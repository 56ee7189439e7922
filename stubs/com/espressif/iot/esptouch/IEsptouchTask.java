// Stand-in for Espressif's EspTouch library interface (not served by any registry here).
package com.espressif.iot.esptouch;

public interface IEsptouchTask {
    void setPackageBroadcast(boolean broadcast);

    /** True when a device confirmed it joined the Wi-Fi. */
    boolean executeForResult();

    void interrupt();

    boolean isCancelled();
}
