// Stand-in for the Xiaomi MIoT spec SDK (not served by any registry here; it talks to Xiaomi's device
// cloud): ties a device type URN to the app's class for it and its model name.
package com.mi.iot.common.abstractdevice;

import com.mi.iot.common.urn.UrnType;

public class DeviceType {
    private final UrnType type;
    private final Class<? extends AbstractDevice> clazz;
    private final String model;

    public DeviceType(UrnType type, Class<? extends AbstractDevice> clazz, String model) {
        this.type = type;
        this.clazz = clazz;
        this.model = model;
    }

    public UrnType getType() {
        return type;
    }

    public Class<? extends AbstractDevice> getDeviceClass() {
        return clazz;
    }
}
