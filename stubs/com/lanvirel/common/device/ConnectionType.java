// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): how a device is reached.
package com.lanvirel.common.device;

public enum ConnectionType {
    MIOT_WIFI,
    MIOT_BLE
}
