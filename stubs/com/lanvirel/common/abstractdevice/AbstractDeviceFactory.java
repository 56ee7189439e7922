// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): wraps a device and its model.
package com.lanvirel.common.abstractdevice;

import com.lanvirel.common.device.Device;
import com.lanvirel.common.model.DeviceModel;

public class AbstractDeviceFactory {

    public static AbstractDevice createDevice(Device device, DeviceModel model) {
        return new AbstractDevice(device, model);
    }
}
