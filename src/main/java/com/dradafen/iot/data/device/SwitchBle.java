package com.dradafen.iot.data.device;

/**
 * 低功耗无线开关: its keys only trigger automations; the state carries the low-battery flag
 * (0 battery fine).
 */
public class SwitchBle extends BaseDeviceState {

    protected int lowBattery; // 低电量

    public int getLowBattery() {
        return lowBattery;
    }
}
