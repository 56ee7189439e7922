// Stand-in for the Telink SIG mesh SDK's OtaDeviceInfo (not served here): the device under OTA
// and its progress in percent.
package com.telink.sig.mesh.model;

import java.io.Serializable;

public class OtaDeviceInfo implements Serializable {
    public String macAddress;
    public int progress;
}
