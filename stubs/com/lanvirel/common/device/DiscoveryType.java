// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): what a device scan looks for.
package com.lanvirel.common.device;

public enum DiscoveryType {
    MIOT_WIFI,
    MIOT_BLE
}
