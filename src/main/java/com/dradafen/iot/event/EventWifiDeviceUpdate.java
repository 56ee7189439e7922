/*
 * Event subclass for firmware update results. Success and failure codes for the device, its MCU, a
 * gateway's Bluetooth and Bluetooth come in pairs from 80001 to 80008. 80009 marks an update in
 * progress, and 80010 a change in the overall update state.
 */
package com.dradafen.iot.event;

public class EventWifiDeviceUpdate extends BzBaseEvent {
    /**
     * 升级成功
     */
    public static final int STATE_UPDATE_SUCCESS = 1000 * 80 + 1;

    /**
     * 升级失败
     */
    public static final int STATE_UPDATE_FAILURE = 1000 * 80 + 2;
    /**
     * MCU升级成功
     */
    public static final int STATE_MCU_UPDATE_SUCCESS = 1000 * 80 + 3;

    /**
     * MCU升级失败
     */
    public static final int STATE_MCU_UPDATE_FAILURE = 1000 * 80 + 4;

    /**
     * 网关蓝牙升级成功
     */
    public static final int STATE_GW_BLE_UPDATE_SUCCESS = 1000 * 80 + 5;

    /**
     * 网关蓝牙升级失败
     */
    public static final int STATE_GW_BLE_UPDATE_FAILURE = 1000 * 80 + 6;

    /**
     * 蓝牙升级成功
     */
    public static final int STATE_BLE_UPDATE_SUCCESS = 1000 * 80 + 7;

    /**
     * 蓝牙升级失败
     */
    public static final int STATE_BLE_UPDATE_FAILURE = 1000 * 80 + 8;

    /**
     * 设备升级中
     */
    public static final int STATE_DEVICE_UPDATE_RUNNING = 1000 * 80 + 9;

    /**
     * 总设备升级状态的变化
     */
    public static final int STATE_ALL_DEVICES_UPDATE_CHANGE = 1000 * 80 + 10;

    public EventWifiDeviceUpdate() {
        super();
    }

    /**
     * Pass one of these codes; the no-argument form leaves what at 0, which matches none of them.
     */
    public EventWifiDeviceUpdate(int what) {
        super(what);
    }

    public EventWifiDeviceUpdate(int what, String hint) {
        super(what, hint);
    }
}
