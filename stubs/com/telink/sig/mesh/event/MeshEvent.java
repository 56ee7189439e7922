// Stand-in for the Telink SIG mesh SDK's MeshEvent (not served here): connection events
// (connected, login, disconnected, offline, reset) with the device they concern.
package com.telink.sig.mesh.event;

import com.telink.sig.mesh.model.DeviceInfo;

public class MeshEvent extends Event<String> {
    private DeviceInfo deviceInfo;

    public MeshEvent(Object sender, String type, DeviceInfo deviceInfo) {
        super(sender, type);
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
