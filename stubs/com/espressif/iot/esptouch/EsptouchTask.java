// Stand-in for Espressif's EspTouch task (not served by any registry here). The real task sends
// the Wi-Fi credentials encoded in UDP broadcast and multicast packet lengths for the device to
// overhear; this machine's runs may send nothing to such addresses and have no device listening,
// so it sends nothing and reports that no device confirmed.
package com.espressif.iot.esptouch;

import android.content.Context;

public class EsptouchTask implements IEsptouchTask {
    private final String apSsid;
    private final String apBssid;
    private final int timeoutSeconds;
    private boolean broadcast = true;
    private volatile boolean cancelled;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, int timeoutSeconds, Context context) {
        this.apSsid = apSsid;
        this.apBssid = apBssid;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public void setPackageBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public boolean executeForResult() {
        return false;
    }

    @Override
    public void interrupt() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
