// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): a device model the app supports (its model name, e.g.
// leishi.light.eps118).
package com.lanvirel.common.model;

import java.io.Serializable;

public class DeviceModel implements Serializable {
    private final String model;

    public DeviceModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }
}
