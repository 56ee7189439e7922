// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): the model, product id and binding of a Bluetooth device.
package com.lanvirel.api.bluetooth;

public class BluetoothDeviceConfig {
    public String model;
    public int productId;
    public BindStyle bindStyle;
}
