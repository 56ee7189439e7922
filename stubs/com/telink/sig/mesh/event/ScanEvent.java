// Stand-in for the Telink SIG mesh SDK's ScanEvent (not served here): a scan result, timeout or
// failure; the simulated MeshService sends one per simulated device found.
package com.telink.sig.mesh.event;

import com.telink.sig.mesh.ble.AdvertisingDevice;

public class ScanEvent extends Event<String> {
    public static final String LE_SCAN = "com.telink.sig.mesh.ScanEvent.LE_SCAN";
    public static final String SCAN_TIMEOUT = "com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT";
    public static final String SCAN_FAIL = "com.telink.sig.mesh.ScanEvent.SCAN_FAIL";

    public AdvertisingDevice advertisingDevice;

    public ScanEvent(Object sender, String type) {
        super(sender, type);
    }

    public ScanEvent(Object sender, String type, AdvertisingDevice advertisingDevice) {
        super(sender, type);
        this.advertisingDevice = advertisingDevice;
    }
}
