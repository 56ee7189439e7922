// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): how a Bluetooth device is bound.
package com.lanvirel.api.bluetooth;

public enum BindStyle {
    WEAK,
    STRONG
}
