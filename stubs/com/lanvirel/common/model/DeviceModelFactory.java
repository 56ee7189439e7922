// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): makes the model entry of a MIoT spec device.
package com.lanvirel.common.model;

import android.content.Context;

public class DeviceModelFactory {

    public static DeviceModel createSpecDeviceModel(Context context, String model) {
        return new DeviceModel(model);
    }
}
