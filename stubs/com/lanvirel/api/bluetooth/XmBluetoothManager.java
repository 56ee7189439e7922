// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): keeps the Bluetooth device configuration.
package com.lanvirel.api.bluetooth;

public class XmBluetoothManager {
    private static final XmBluetoothManager INSTANCE = new XmBluetoothManager();
    private BluetoothDeviceConfig deviceConfig;

    public static XmBluetoothManager getInstance() {
        return INSTANCE;
    }

    public void setDeviceConfig(BluetoothDeviceConfig config) {
        deviceConfig = config;
    }

    public BluetoothDeviceConfig getDeviceConfig() {
        return deviceConfig;
    }
}
