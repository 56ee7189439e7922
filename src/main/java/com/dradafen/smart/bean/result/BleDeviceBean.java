/*
 * Read-only bean: three String getters and no setters, so its fields are null unless filled from
 * outside this class.
 */
package com.dradafen.smart.bean.result;

/**
 * One BLE device under a gateway.
 */
public class BleDeviceBean {
    private String deviceName;
    private String deviceAddress;
    private String deviceIcon;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }
}
